package com.google.android.gms.ads.rewarded;

/** Stand-in for AdMob's RewardItem (what a rewarded ad grants). */
public interface RewardItem {
}
