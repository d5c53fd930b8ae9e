/*
 * Stand-in for the billing library's PurchasesUpdatedListener: told how a purchase flow ended,
 * with its purchases.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
