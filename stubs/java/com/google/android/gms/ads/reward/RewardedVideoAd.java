/*
 * Stand-in for the ad SDK's RewardedVideoAd: a load makes it loaded at once; showing it plays no
 * video but runs opened, started, rewarded, completed and closed, in that order, on the main
 * thread.
 */
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        loaded = true;
        main.post(() -> listener.onRewardedVideoAdLoaded());
    }

    /**
     * Does nothing unless loaded; a shown ad is used up.
     */
    public void show() {
        if (!loaded) return;
        loaded = false;
        main.post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem());
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoAdClosed();
        });
    }
}
