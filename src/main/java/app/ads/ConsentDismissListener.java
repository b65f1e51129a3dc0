package app.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import g.h_2;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final h_2 activity;

    /**
     * Ads start only if consent now allows requests. The form error itself is not inspected.
     */
    public final void onConsentFormDismissed(FormError formError) {
        h_2 baseActivity = this.activity;
        if (AdManager.consentInfo.canRequestAds()) {
            AdManager.initAds(baseActivity);
        }
    }

    public ConsentDismissListener(h_2 baseActivity) {
        this.activity = baseActivity;
    }
}
