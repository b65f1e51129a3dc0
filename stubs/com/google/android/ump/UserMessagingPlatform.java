package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

/**
 * Stand-in for the User Messaging Platform (see ConsentInformation for the consent model and its
 * test hook). There is no form to draw here: a required form counts as shown and answered with
 * consent to every purpose, stored as the real form stores it (the IAB TCF purpose consents in the
 * default shared preferences), and the dismissal is reported on the main looper with no error.
 */
public class UserMessagingPlatform {
    static ConsentInformation consentInformation;

    public static ConsentInformation getConsentInformation(Context context) {
        Context app = context.getApplicationContext();
        if (consentInformation == null || consentInformation.appContext != app) {
            consentInformation = new ConsentInformation(app);
        }
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        ConsentInformation info = getConsentInformation(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (info.status == ConsentInformation.REQUIRED) {
                info.status = ConsentInformation.OBTAINED;
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putString("IABTCF_PurposeConsents", "11111111111").apply();
            }
            listener.onConsentFormDismissed(null);
        });
    }
}
