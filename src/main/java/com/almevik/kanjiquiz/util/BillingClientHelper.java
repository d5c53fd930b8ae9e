/*
 * Wraps the Play Billing client in one process-wide helper that init must create before
 * getInstance is used. Every operation first calls connect, which starts a connection and runs the
 * real request in the setup callback. Queries that cover both product types chain the subscription
 * request first and the in-app request second, then merge the results into one list; a failure at
 * either step reports only that step's error. Purchase results arrive in onPurchasesUpdated, which
 * reports each completed purchase to the listener and then either consumes it, if its sku is in
 * the consumable list, or acknowledges it.
 */
package com.almevik.kanjiquiz.util;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Registered as the client's purchases listener, so every billing flow started here reports back
 * through onPurchasesUpdated.
 */
public class BillingClientHelper implements PurchasesUpdatedListener {
    /**
     * Prefix for the consume and acknowledge log lines in processPurchase.
     */
    private static final String TAG = "InAppBilling";

    /**
     * Replaced by every init call; getInstance returns whichever helper was created last.
     */
    private static BillingClientHelper instance;

    /**
     * Built once per helper. Every request below goes through this same client.
     */
    private BillingClient mBillingClient;
    /**
     * May be null; while it is, onPurchasesUpdated drops incoming results without processing them.
     */
    private OnPurchaseListener onPurchaseListener;
    /**
     * Starts empty, so until setConsumableSkus is called every completed purchase is acknowledged
     * rather than consumed.
     */
    private List<String> consumableSkus = new ArrayList<>();

    /**
     * setListener(this) routes purchase results to onPurchasesUpdated. enablePendingPurchases
     * allows purchases that complete later to be delivered in a pending state.
     */
    private BillingClientHelper(Context context) {
        mBillingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this).build();
    }

    /**
     * Each call builds a new client and replaces the stored helper; the earlier client is not
     * ended here.
     */
    public static void init(Context context) {
        instance = new BillingClientHelper(context);
    }

    /**
     * Fails fast with a NullPointerException when init has not run yet.
     */
    public static BillingClientHelper getInstance() {
        if (instance == null)
            throw new NullPointerException("must call BillingClientHelper.init() first");
        return instance;
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        // Without a listener this returns early, so the purchases in this update are neither
        // reported nor consumed or acknowledged here.
        if (onPurchaseListener == null)
            return;

        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // An OK result with no list is still reported as a success, with a null purchase.
            if (list == null) {
                onPurchaseListener.onPurchaseSuccess(null);
                return;
            }

            // Each purchase is handled on its own. The listener gets one success call for each
            // purchase in the PURCHASED state, and none for purchases in other states.
            for (Purchase purchase : list) {
                processPurchase(purchase);
            }

        } else {
            // Any non-OK code, user cancellation included, becomes a failure that carries the
            // response code and debug message.
            onPurchaseListener.onPurchaseFailure(new Error(billingResult.getResponseCode(), billingResult.getDebugMessage()));
        }
    }

    /**
     * Callback after @{@link BillingClient} connected.
     */
    private interface OnBillingConnect {
        /**
         * Runs once setup has finished, whatever the setup result was.
         */
        void onConnect();
    }

    /**
     * Connect to google play billing
     * onConnect callback will be trigger
     */
    private void connect(OnBillingConnect callback) {
        // Starts a new connection on every call and never checks the setup response code. Any
        // error therefore surfaces only through the result of the request that runs afterwards.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // A null callback is allowed; the connection is then just started.
                if (callback != null) {
                    callback.onConnect();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Try to restart the connection on the next request to
                // Google Play by calling the startConnection() method.
            }
        });
    }

    /**
     * Query available products for provided type.
     *
     * @param skuList  product id list
     * @param type     product types defined by @{@link BillingClient.SkuType}
     * @param listener
     */
    private void queryProductsForType(List<String> skuList, String type, SkuDetailsResponseListener listener) {
        // The request is built and sent only after the connection callback fires, and its result
        // goes straight to the given listener.
        connect(new OnBillingConnect() {
            @Override
            public void onConnect() {
                SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                        .setSkusList(skuList).setType(type).build();
                mBillingClient.querySkuDetailsAsync(skuDetailsParams, listener);
            }
        });
    }

    public void queryProducts(@NonNull List<String> inAppSkuList, @NonNull List<String> subsSkuList, @NonNull OnQueryProductsListener listener) {
        // Subscriptions are queried first, and the in-app query starts only when that succeeds.
        // Example: 2 subscription matches and 3 in-app matches give onSuccess a list of 5, with
        // the subscriptions first.
        queryProductsForType(subsSkuList, BillingClient.SkuType.SUBS, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult subsResult, @Nullable List<SkuDetails> subsSkuDetailsList) {
                if (subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // A null list is replaced by an empty one so the later addAll works; otherwise
                    // in-app results are added to the very list returned by the subscription
                    // query.
                    final List<SkuDetails> products = subsSkuDetailsList == null ? new ArrayList<>() : subsSkuDetailsList;
                    queryProductsForType(inAppSkuList, BillingClient.SkuType.INAPP, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull BillingResult inAppResult, @Nullable List<SkuDetails> inAppSkuDetailsList) {
                            if (inAppResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if (inAppSkuDetailsList != null) {
                                    products.addAll(inAppSkuDetailsList);
                                }
                                // Also called with an empty list when neither query matched
                                // anything.
                                listener.onSuccess(products);

                            } else {
                                listener.onFailure(new Error(inAppResult.getResponseCode(), inAppResult.getDebugMessage()));
                            }
                        }
                    });

                } else {
                    // A failed subscription query ends the chain here, and the in-app query is
                    // never sent.
                    listener.onFailure(new Error(subsResult.getResponseCode(), subsResult.getDebugMessage()));
                }
            }
        });
    }

    /**
     * Query available products of the given ids as both subs and inapp
     *
     * @param skuList
     * @param listener
     */
    public void queryProducts(@NonNull List<String> skuList, @NonNull OnQueryProductsListener listener) {
        // The same ids go into both queries, so callers need not know each product's type. The
        // matches of both queries are concatenated, subscriptions first, following the same
        // chaining and failure rules as the two-list overload.
        queryProductsForType(skuList, BillingClient.SkuType.SUBS, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    final List<SkuDetails> products = list == null ? new ArrayList<>() : list;
                    queryProductsForType(skuList, BillingClient.SkuType.INAPP, new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if (list != null) {
                                    products.addAll(list);
                                }
                                listener.onSuccess(products);

                            } else {
                                listener.onFailure(new Error(billingResult.getResponseCode(), billingResult.getDebugMessage()));
                            }
                        }
                    });

                } else {
                    listener.onFailure(new Error(billingResult.getResponseCode(), billingResult.getDebugMessage()));
                }

            }
        });
    }

    /**
     * Include consumable sku in this method. After successfully payed, consumable sku
     * will be tell google play to consume and not be acknowledged, otherwise will be
     *
     * @param consumableSkus list of consumable sku
     */
    public void setConsumableSkus(@NonNull List<String> consumableSkus) {
        // The given list is stored as it is, not copied, so later changes to it by the caller
        // change which purchases processPurchase consumes.
        this.consumableSkus = consumableSkus;
    }

    /**
     * Set purchase listener
     *
     * @param onPurchaseListener
     */
    public void setOnPurchaseListener(OnPurchaseListener onPurchaseListener) {
        // Setting null stops both reporting and the consume or acknowledge step in
        // onPurchasesUpdated.
        this.onPurchaseListener = onPurchaseListener;
    }

    /**
     * Make a purchase request
     * onPurchaseListener will be callback
     *
     * @param activity
     * @param product
     */
    public void purchase(@NonNull Activity activity, @NonNull SkuDetails product) {
        connect(new OnBillingConnect() {
            @Override
            public void onConnect() {
                // The flow is launched on the activity's UI thread. Its outcome is not returned
                // here but arrives later in onPurchasesUpdated.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BillingFlowParams billingFlowParams = BillingFlowParams
                                .newBuilder()
                                .setSkuDetails(product)
                                .build();

                        mBillingClient.launchBillingFlow(activity, billingFlowParams);
                    }
                });
            }
        });
    }

    /**
     * Make a request to change subscription
     * onPurchaseListener will be callback
     *
     * @param activity
     * @param newSubscription
     * @param updateParams
     */
    public void changeSubscription(@NonNull Activity activity, @NonNull SkuDetails newSubscription, @NonNull BillingFlowParams.SubscriptionUpdateParams updateParams) {
        connect(new OnBillingConnect() {
            @Override
            public void onConnect() {
                // Same path as purchase, plus the update params that describe how the current
                // subscription is replaced. The outcome also arrives in onPurchasesUpdated.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        BillingFlowParams billingFlowParams = BillingFlowParams
                                .newBuilder()
                                .setSkuDetails(newSubscription)
                                .setSubscriptionUpdateParams(updateParams)
                                .build();

                        mBillingClient.launchBillingFlow(activity, billingFlowParams);
                    }
                });
            }
        });
    }

    /**
     * Acknowledge a product as non-consumable
     *
     * @param purchase
     * @param listener
     */
    public void acknowledgePurchase(Purchase purchase, AcknowledgePurchaseResponseListener listener) {
        connect(new OnBillingConnect() {
            @Override
            public void onConnect() {
                // The purchase is identified to Play only by its purchase token.
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                mBillingClient.acknowledgePurchase(params, listener);
            }
        });
    }

    /**
     * Tell google play to consume the purchase
     *
     * @param purchase
     * @param listener
     */
    public void consumePurchase(Purchase purchase, ConsumeResponseListener listener) {
        connect(new OnBillingConnect() {
            @Override
            public void onConnect() {
                // Consuming by token lets the same product be bought again.
                ConsumeParams params = ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                mBillingClient.consumeAsync(params, listener);
            }
        });
    }

    /**
     * Process purchase
     *
     * @param purchase
     */
    private void processPurchase(Purchase purchase) {
        // Only completed purchases are handled; pending or unspecified ones are skipped without
        // any callback.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (onPurchaseListener != null) {
                // Success is reported before the consume or acknowledge step is sent, and whatever
                // that step's result turns out to be.
                onPurchaseListener.onPurchaseSuccess(purchase);
            }

            boolean found = false;
            // A purchase counts as consumable when any of its skus equals any entry in
            // consumableSkus. Example: consumableSkus ["coins"] and purchase skus ["coins"] means
            // the purchase is consumed, not acknowledged.
            for (String sku : consumableSkus) {
                if (purchase.getSkus().contains(sku)) {
                    found = true;
                    break;
                }
            }

            // The consumable check comes before the acknowledged check, so a consumable purchase
            // is consumed even when it is already acknowledged.
            if (found) {
                consumePurchase(purchase, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Only success is logged, naming the purchase's first sku; a failed
                            // consume gets no further handling here.
                            Timber.d("%s: consume sku %s", TAG, purchase.getSkus().get(0));
                        }
                    }
                });

            } else if (!purchase.isAcknowledged()) {
                acknowledgePurchase(purchase, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // Only success is logged; a failed acknowledge gets no further
                            // handling here.
                            Timber.d("%s: acknowledge sku %s", TAG, purchase.getSkus().get(0));
                        }
                    }
                });
            }

        }
    }

    /**
     * Query active products of provided type
     *
     * @param type     see @{@link BillingClient.SkuType}
     * @param listener
     */
    private void queryActivePurchasesForType(final String type, PurchasesResponseListener listener) {
        connect(new OnBillingConnect() {
            @Override
            public void onConnect() {
                // Returns the purchases the Play client currently reports as owned for this type.
                mBillingClient.queryPurchasesAsync(type, listener);
            }
        });
    }

    /**
     * Query all active products in both inAPP and subs but purchase history sync may change the result
     *
     * @param purchaseListener
     */
    private void queryActivePurchases(@NonNull OnQueryActivePurchasesListener purchaseListener) {
        // Subscriptions are queried first and in-app purchases second. On success the caller gets
        // one list, subscriptions first; a failure at either step goes to onFailure.
        queryActivePurchasesForType(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryActivePurchasesForType(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> inAppPurchases) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                // The in-app purchases are appended to the list object handed to
                                // the subscription callback, and that same object is passed on.
                                purchases.addAll(inAppPurchases);
                                purchaseListener.onSuccess(purchases);

                            } else {
                                purchaseListener.onFailure(new Error(billingResult.getResponseCode(), billingResult.getDebugMessage()));
                            }
                        }
                    });

                } else {
                    purchaseListener.onFailure(new Error(billingResult.getResponseCode(), billingResult.getDebugMessage()));
                }
            }
        });
    }

    /**
     * Query purchase history of provided type
     *
     * @param type
     * @param listener
     */
    private void queryPurchasesHistoryForType(final String type, PurchaseHistoryResponseListener listener) {
        connect(new OnBillingConnect() {
            @Override
            public void onConnect() {
                // Returns purchase history records of this type, as reported by Play.
                mBillingClient.queryPurchaseHistoryAsync(type, listener);
            }
        });
    }

    /**
     * Query purchase history in both inApp and subs
     *
     * @param listener
     */
    private void queryPurchaseHistory(@NonNull OnQueryPurchaseHistoryListener listener) {
        // Same chaining as queryActivePurchases, with subscription history first. A null list from
        // either step counts as empty.
        queryPurchasesHistoryForType(BillingClient.SkuType.SUBS, new PurchaseHistoryResponseListener() {
            @Override
            public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> purchasesList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    final List<PurchaseHistoryRecord> purchaseHistoryRecordList = purchasesList == null ? new ArrayList<>() : purchasesList;
                    queryPurchasesHistoryForType(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                        @Override
                        public void onPurchaseHistoryResponse(@NonNull BillingResult billingResult, @Nullable List<PurchaseHistoryRecord> purchasesList) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if (purchasesList != null) {
                                    purchaseHistoryRecordList.addAll(purchasesList);
                                }
                                listener.onSuccess(purchaseHistoryRecordList);

                            } else {
                                listener.onFailure(new Error(billingResult.getResponseCode(), billingResult.getDebugMessage()));
                            }
                        }
                    });

                } else {
                    listener.onFailure(new Error(billingResult.getResponseCode(), billingResult.getDebugMessage()));
                }
            }
        });
    }

    /**
     * Query active products which has sync with purchase history
     *
     * @param purchaseListener
     */
    public void querySyncedActivePurchases(@NonNull OnQueryActivePurchasesListener purchaseListener) {
        // The history result is ignored; fetching it only orders the calls, so the active-purchase
        // query starts after the history query has succeeded.
        queryPurchaseHistory(new OnQueryPurchaseHistoryListener() {
            @Override
            public void onSuccess(List<PurchaseHistoryRecord> purchaseHistoryRecordList) {
                queryActivePurchases(purchaseListener);
            }

            @Override
            public void onFailure(Error error) {

            }
        });
    }

    /**
     * Used only inside this helper, by queryPurchaseHistory and querySyncedActivePurchases.
     */
    private interface OnQueryPurchaseHistoryListener {
        void onSuccess(List<PurchaseHistoryRecord> purchaseHistoryRecordList);

        void onFailure(Error error);
    }

    /**
     * Receives the merged product list of a queryProducts call, or the error of the first step
     * that failed.
     */
    public interface OnQueryProductsListener {
        void onSuccess(List<SkuDetails> skuDetailsList);

        void onFailure(Error error);
    }

    /**
     * Receives the merged active purchases, subscriptions first, or the error of the first step
     * that failed.
     */
    public interface OnQueryActivePurchasesListener {
        void onSuccess(List<Purchase> purchaseList);

        void onFailure(Error error);
    }

    /**
     * Set through setOnPurchaseListener. It receives one success for each completed purchase in an
     * update, or one failure for a non-OK update.
     */
    public interface OnPurchaseListener {
        void onPurchaseSuccess(Purchase purchase);

        void onPurchaseFailure(Error error);
    }

    /**
     * Inner class, so each instance belongs to a helper. It carries the Play response code and the
     * library's debug message from a failed call.
     */
    public class Error {
        private Integer responseCode;
        private String debugMessage;

        public Error(Integer responseCode, String debugMessage) {
            this.responseCode = responseCode;
            this.debugMessage = debugMessage;
        }

        public Integer getResponseCode() {
            return responseCode;
        }

        public String getDebugMessage() {
            return debugMessage;
        }
    }
}
