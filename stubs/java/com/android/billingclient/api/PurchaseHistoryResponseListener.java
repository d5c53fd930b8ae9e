/*
 * Stand-in for the billing library's PurchaseHistoryResponseListener: receives the purchase
 * history of one type.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> records);
}
