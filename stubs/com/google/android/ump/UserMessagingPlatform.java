package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the User Messaging Platform (see ConsentInformation for the consent model and its
 * test hook). There is no form to draw here: a required form counts as shown and answered, and
 * the dismissal is reported on the main looper with no error.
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
            if (info.status == ConsentInformation.REQUIRED) info.status = ConsentInformation.OBTAINED;
            listener.onConsentFormDismissed(null);
        });
    }
}
