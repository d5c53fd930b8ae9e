/*
 * Stand-in for the ad SDK's InterstitialAd: a load reports loaded to its AdListener on the main
 * thread; no ad network is asked.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /**
     * No ad network, so the unit id selects nothing here.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) new Handler(Looper.getMainLooper()).post(adListener::onAdLoaded);
    }
}
