package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;

import app.ads.AdManager;
import app.dispatch.TaggedDelegate;

/**
 * Every screen built on this one asks for consent information when it is created. On success the
 * consent form is shown if required, and its dismissal starts the ads (see TaggedDelegate and
 * ConsentDismissListener).
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdManager.loadConsentInfo(this);
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        AdManager.consentInfo.requestConsentInfoUpdate(
                this,
                params,
                new TaggedDelegate(this),
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });
    }
}
