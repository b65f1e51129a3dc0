package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for Google Mobile Ads (AdMob): no ad server here. Every AdMob stand-in answers
 * asynchronously on the main looper, as the SDK does.
 *
 * Test hooks (all default off; a test that sets one resets it):
 * - {@code MobileAds.testFill}: while true, AdMob loads (AdView, InterstitialAd, RewardedAd)
 *   succeed; otherwise each load reports "no fill" (LoadAdError code 3).
 * - {@code RewardedAd.testEarnReward()}: the shown rewarded ad rewards the user (the only way
 *   a reward is ever granted); {@code RewardedAd.testDismiss()}: the shown rewarded ad closes.
 */
public class MobileAds {
    public static boolean testFill = false;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** Runs r later on the main looper, where the SDK delivers its callbacks. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** What a load that found no ad reports. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.");
    }
}
