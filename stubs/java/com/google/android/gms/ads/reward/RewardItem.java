/*
 * Stand-in for the ad SDK's RewardItem: the reward for a watched video. The app reads nothing
 * from it.
 */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
