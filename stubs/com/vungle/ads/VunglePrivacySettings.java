package com.vungle.ads;

/** Stand-in for Vungle's privacy settings (AdManager sets GDPR consent before ads start). */
public class VunglePrivacySettings {
    public static boolean gdprConsent;
    public static String consentMessageVersion;

    public static void setGDPRStatus(boolean consent, String consentMessageVersion) {
        gdprConsent = consent;
        VunglePrivacySettings.consentMessageVersion = consentMessageVersion;
    }
}
