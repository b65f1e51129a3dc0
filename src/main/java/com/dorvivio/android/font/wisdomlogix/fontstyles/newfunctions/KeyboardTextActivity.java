/*
 * Shows a screen with a single text field, focused as soon as it opens, plus a title in a bundled
 * font and ads. onCreate loads a banner and an interstitial. onBackPressed shows the interstitial
 * when one is ready and otherwise starts an in-app review request. In both cases the screen
 * finishes right away. The static isActive flag is true while an instance is between onCreate and
 * onDestroy.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdManager;

import com.google.android.play.core.review.ReviewInfo;
import com.ironsource.mediationsdk.IronSource;
import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class KeyboardTextActivity extends AppCompatActivity {

    public EditText nameField;
    public TextView titleView;
    public ImageButton backButton;
    public LinearLayout adsLayout;

    /**
     * Static, so other classes can check whether this screen is open. It is set in onCreate and
     * cleared in onDestroy.
     */
    public static boolean isActive = false;


    @Override
    public void onBackPressed() {

        // The interstitial is shown if either the AdManager ad or an IronSource interstitial is
        // ready. The review prompt is only the fallback.
        if (AdManager.interstitialAd != null || IronSource.isInterstitialReady()) {
            AdManager.showInterstitial(KeyboardTextActivity.this);
        } else {

            // The review request is asynchronous. finish() below runs at once, without waiting for
            // these callbacks.
            ReviewManager manager = ReviewManagerFactory.create(this);
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                @Override
                public void onComplete(Task<ReviewInfo> task) {
                    // The flow is launched only when task.isSuccessful() is true. Otherwise nothing is shown.
                    if (task.isSuccessful()) {
                        // We got the ReviewInfo object
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow(KeyboardTextActivity.this, reviewInfo);
                        // The flow's result is ignored, whether or not a review was left.
                        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {

                            }
                        });
                    }
                }
            });
        }

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isActive= true;
        setContentView(R.layout.activity_keyboard_test);

        adsLayout = findViewById(R.id.adsLayout);
        titleView = findViewById(R.id.txtTitle);
        backButton = findViewById(R.id.btnBack);
        nameField = findViewById(R.id.edtName);

        try {
            // Any failure to load the asset font is swallowed, which leaves the default typeface.
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/font_style46.ttf");
            titleView.setTypeface(face, Typeface.BOLD);
        } catch (Exception e) { }

        // Posted so that focus is requested after the field has been laid out.
        nameField.post(new Runnable() {
            public void run() {
                nameField.requestFocus();
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p1) {
                onBackPressed();
            }
        });

        // Loaded here so that an interstitial may be ready by the time back is pressed.
        AdManager.loadInterstitial(KeyboardTextActivity.this);
        AdManager.loadBanner(KeyboardTextActivity.this, adsLayout);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
    }
}
