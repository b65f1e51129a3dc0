package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/**
 * Stand-in for AdMob's interstitial: load reports on the main looper, an ad when
 * MobileAds.testFill is set, otherwise "no fill". Showing it has no screen here; `shown` tells it
 * was shown.
 */
public class InterstitialAd {
    public boolean shown;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        boolean fill = MobileAds.testFill;
        MobileAds.post(() -> {
            if (fill) callback.onAdLoaded(new InterstitialAd());
            else callback.onAdFailedToLoad(MobileAds.noFill());
        });
    }

    public void show(Activity activity) {
        shown = true;
    }
}
