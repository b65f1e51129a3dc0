package com.google.android.gms.ads;

/** Stand-in for AdMob's AdListener: a banner's load results. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
