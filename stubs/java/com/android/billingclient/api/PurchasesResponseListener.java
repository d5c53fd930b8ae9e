/*
 * Stand-in for the billing library's PurchasesResponseListener: receives the owned purchases of
 * one type.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
