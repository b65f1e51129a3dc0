package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the User Messaging Platform's consent information: one per application (a fresh
 * application starts with the status unknown, so no ads may be requested yet). An info update
 * always succeeds, on the main looper, and finds that no consent form is required, so ads may be
 * requested; unless a test set the hook {@code ConsentInformation.testFormRequired} (default
 * off): then the form is required and ads may be requested only once
 * UserMessagingPlatform.loadAndShowConsentFormIfRequired has shown it (the stand-in's form is
 * answered at once).
 */
public class ConsentInformation {
    public static final int UNKNOWN = 0, REQUIRED = 1, NOT_REQUIRED = 2, OBTAINED = 3;
    public static boolean testFormRequired = false;

    public final Context appContext;
    public int status = UNKNOWN;

    public ConsentInformation(Context appContext) {
        this.appContext = appContext;
    }

    public boolean canRequestAds() {
        return status == NOT_REQUIRED || status == OBTAINED;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (status != OBTAINED) status = testFormRequired ? REQUIRED : NOT_REQUIRED;
            successListener.onConsentInfoUpdateSuccess();
        });
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
