package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for AdMob's rewarded ad. A load answers "no fill" unless a test set
 * MobileAds.testFill. A shown ad never rewards by itself: only the test's testEarnReward() grants
 * the reward, and testDismiss() closes it (both call the app's listeners at once).
 */
public class RewardedAd {
    public FullScreenContentCallback fullScreenContentCallback;
    public OnUserEarnedRewardListener rewardListener;
    public boolean showing;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        boolean fill = MobileAds.testFill;
        MobileAds.post(() -> {
            if (fill) callback.onAdLoaded(new RewardedAd());
            else callback.onAdFailedToLoad(MobileAds.noFill());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        rewardListener = listener;
        showing = true;
        MobileAds.post(() -> {
            if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();
        });
    }

    /** Test hook: the user watched the shown ad to its end. */
    public void testEarnReward() {
        if (showing && rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem() { });
    }

    /** Test hook: the user closed the shown ad. */
    public void testDismiss() {
        if (!showing) return;
        showing = false;
        if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
