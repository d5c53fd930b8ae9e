/*
 * Keeps the user's credit balance, ad visibility and subscription state as LiveData held in static
 * fields, so every instance of this view model shares them. init seeds credits from the
 * "user_credits" preference, then asks the billing helper for active purchases, whose answer sets
 * the ad and subscription flags. Credit changes are written to preferences first and then posted
 * to the LiveData, so the stored preference is where the balance is always read from.
 */
package com.almevik.kanjiquiz.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.almevik.core.helper.PrefUtils;
import com.almevik.core.mvvm.BaseViewModel;
import com.almevik.kanjiquiz.AppConstant;
import com.almevik.kanjiquiz.MainApplication;
import com.almevik.kanjiquiz.SkuConstant;
import com.almevik.kanjiquiz.util.BillingClientHelper;

import java.util.List;

public class UserViewModel extends BaseViewModel implements AppConstant, SkuConstant {

    /**
     * Static, so every UserViewModel instance and all of its observers see the same values.
     */
    private static MutableLiveData<Integer> credits = new MutableLiveData<>(0);
    private static MutableLiveData<Boolean> showAds = new MutableLiveData<>(true);

    private static MutableLiveData<Boolean> isSubscribe = new MutableLiveData<>(false);

    public MutableLiveData<Integer> getCredits() {
        return credits;
    }

    public MutableLiveData<Boolean> getShowAds() {
        return showAds;
    }

    public MutableLiveData<Boolean> isSubscribe() {
        return isSubscribe;
    }

    public void init() {
        credits.setValue(PrefUtils.getPreferences(MainApplication.getAppContext(), "user_credits", 0));
        // Ads start as shown until the billing query answers, so a slow or failed query leaves ads
        // on.
        showAds.setValue(true);
        checkRemoveAdsAndSubscriptions();
    }

    public void loadFullAds(InterstitialAd interstitialAd) {
        // An interstitial is only requested while ads are enabled; once a remove-ads purchase is
        // found, nothing is loaded.
        if(showAds.getValue()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void checkRemoveAdsAndSubscriptions() {
        BillingClientHelper.getInstance().querySyncedActivePurchases(new BillingClientHelper.OnQueryActivePurchasesListener() {
            @Override
            public void onSuccess(List<Purchase> purchases) {
                // Any purchase carrying the buyads1 SKU turns ads off, and any of the trails,
                // weekly or monthly SKUs marks the user subscribed; an empty list keeps ads on and
                // subscribed false.
                boolean allowShowAds = true;
                boolean hasPurchaseSub = false;
                for(Purchase nonConsumablePurchase : purchases) {
                    if (nonConsumablePurchase.getSkus().contains("com.almevik.kanjiquizn4.buyads1")) {
                        allowShowAds = false;
                    }
                    if(nonConsumablePurchase.getSkus().contains("com.almevik.kanjiquizn4.trails")) {
                        hasPurchaseSub = true;
                    }
                    if(nonConsumablePurchase.getSkus().contains("com.almevik.kanjiquizn4.weekly")) {
                        hasPurchaseSub = true;
                    }
                    if(nonConsumablePurchase.getSkus().contains("com.almevik.kanjiquizn4.monthly")) {
                        hasPurchaseSub = true;
                    }
                }

                // postValue can be called from any thread and delivers the value to observers on
                // the main thread.
                showAds.postValue(allowShowAds);
                isSubscribe.postValue(hasPurchaseSub);
            }

            @Override
            public void onFailure(BillingClientHelper.Error error) {
                // When purchases can't be queried, the state falls back to ads on and no
                // subscription.
                showAds.postValue(true);
                isSubscribe.postValue(false);
            }
        });
    }

    public void saveBuyCredit(int amount) {
        // Reads the stored balance rather than the LiveData, e.g. 15 stored plus 50 bought saves
        // and posts 65.
        int currentCredits = PrefUtils.getPreferences(MainApplication.getAppContext(), "user_credits", 0);
        currentCredits += amount;
        PrefUtils.savePreferences(MainApplication.getAppContext(), "user_credits", currentCredits);
        getCredits().postValue(currentCredits);
    }

    public boolean useCredit() {
        int currentCredits = PrefUtils.getPreferences(MainApplication.getAppContext(), "user_credits", 0);

        // Each use costs 10 credits: 25 becomes 15 and returns true, while 7 is left unchanged and
        // returns false.
        if(currentCredits >= 10) {
            currentCredits -= 10;
            PrefUtils.savePreferences(MainApplication.getAppContext(), "user_credits", currentCredits);
            getCredits().postValue(currentCredits);
            return true;
        }

        return false;
    }
}
