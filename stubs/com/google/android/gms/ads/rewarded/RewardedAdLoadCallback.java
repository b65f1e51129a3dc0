/*
 * Lacks AdMob's AdLoadCallback superclass.
 */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/** Stand-in for AdMob's RewardedAdLoadCallback. */
public abstract class RewardedAdLoadCallback {

    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
