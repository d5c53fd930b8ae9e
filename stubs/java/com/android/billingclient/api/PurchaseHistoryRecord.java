/*
 * Stand-in for the billing library's PurchaseHistoryRecord: a past purchase. The stand-in client
 * has none to give and the app reads nothing from one.
 */
package com.android.billingclient.api;

public class PurchaseHistoryRecord {
}
