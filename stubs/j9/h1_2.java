package j9;

/** Stand-in for an ad network's privacy settings (AdManager sets GDPR consent before ads start). */
public class h1_2 {
    public static boolean gdprConsent;
    public static String consentMessageVersion;

    public static void setGDPRStatus(boolean consent, String consentMessageVersion) {
        gdprConsent = consent;
        h1_2.consentMessageVersion = consentMessageVersion;
    }
}
