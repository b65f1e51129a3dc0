/*
 * Checks what the back button of KeyboardTextActivity does. When an IronSource interstitial is
 * ready, back shows it and finishes without asking for a review. When no ad is ready, back asks
 * for a Play in-app review and finishes. setUp clears the static ad state in AdManager and
 * IronSource, and start launches the screen, idles and checks that the name field has focus.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions;

import static com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.TextScreens.idle;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdManager;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTextActivityTest {

    @Before
    public void setUp() {
        MobileAds.testFill = false;
        IronSource.testFill = false;
        IronSource.interstitialReady = false;
        AdManager.interstitialAd = null;
        AdManager.interstitialCount = 2;
        AdManager.interstitialLoading = false;
    }

    KeyboardTextActivity start() {
        KeyboardTextActivity activity = Robolectric.setupActivity(KeyboardTextActivity.class);
        idle();
        assertTrue(activity.nameField.hasFocus());
        return activity;
    }

    @Test
    public void backShowsAReadyInterstitialAndFinishes() {
        IronSource.testFill = true;
        KeyboardTextActivity activity = start();
        // Fill is turned off once the screen has its ad, so the false readiness check after the
        // click shows the ad being used up, not a later load.
        IronSource.testFill = false;
        assertTrue(IronSource.isInterstitialReady());
        activity.backButton.performClick();
        assertFalse(IronSource.isInterstitialReady());
        assertFalse(TextScreens.reviewAsked());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWithoutAnAdAsksForAReviewAndFinishes() {
        KeyboardTextActivity activity = start();
        activity.backButton.performClick();
        // Idling lets the review request run and be logged before reviewAsked reads the log.
        idle();
        assertTrue(TextScreens.reviewAsked());
        assertTrue(activity.isFinishing());
    }
}
