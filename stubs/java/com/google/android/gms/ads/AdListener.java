/*
 * Stand-in for the ad SDK's AdListener: told whether an ad loaded. Both do nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
