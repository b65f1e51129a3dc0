package com.applovin.sdk;

import android.content.Context;

/** Stand-in for AppLovin's privacy settings: keeps the user's consent flag. */
public class AppLovinPrivacySettings {
    public static boolean hasUserConsent;

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        AppLovinPrivacySettings.hasUserConsent = hasUserConsent;
    }
}
