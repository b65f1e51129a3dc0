package com.google.android.gms.ads;

/** Stand-in for AdMob's FullScreenContentCallback: a full-screen ad's show and dismissal. */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
