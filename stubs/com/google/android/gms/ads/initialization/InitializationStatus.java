package com.google.android.gms.ads.initialization;

/** Stand-in for AdMob's InitializationStatus (what MobileAds.initialize reports). */
public class InitializationStatus {
}
