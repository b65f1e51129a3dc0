/*
 * Starts ads once the consent form closes, if the stored consent now allows requests; formError is
 * not read, and AdManager.consentInfo must already be loaded, since it is read directly.
 */
package app.ads;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import androidx.appcompat.app.AppCompatActivity;

public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final AppCompatActivity activity;

    public final void onConsentFormDismissed(FormError formError) {
        if (AdManager.consentInfo.canRequestAds()) {
            AdManager.initAds(activity);
        }
    }

    public ConsentDismissListener(AppCompatActivity baseActivity) {
        this.activity = baseActivity;
    }
}
