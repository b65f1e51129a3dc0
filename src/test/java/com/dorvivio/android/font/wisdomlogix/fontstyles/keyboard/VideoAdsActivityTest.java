/*
 * Drives VideoAdsActivity, the screen that unlocks a font after a rewarded video, under
 * Robolectric, with AdMob and IronSource fill set through their static testFill flags. Each test
 * preloads through ApplicationRoot.preloadRewardedAds and then launches the screen, which reads
 * the load state left in ApplicationRoot. The test then fires the ad's reward and dismiss events
 * and checks the "FontStyleText" preferences and the latest toast. An AdMob load starts only after
 * consent() has filled AdManager.consentInfo, while an IronSource load starts without it.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dorvivio.android.font.wisdomlogix.fontstyles.ApplicationRoot;
import com.dorvivio.android.font.wisdomlogix.fontstyles.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdManager;

/** The rewarded unlock screen against the rewarded-ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class VideoAdsActivityTest {
    Context app;

    /**
     * Every field reset here is static and so outlives a test; without the reset, a reward,
     * callback or pending load from an earlier test would carry into the next one.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        MobileAds.testFill = false;
        IronSource.testFill = false;
        ConsentInformation.testFormRequired = false;
        AdManager.consentInfo = null;
        ApplicationRoot.rewardedAd = null;
        ApplicationRoot.rewardedAdLoading = false;
        ApplicationRoot.rewardedVideoLoading = false;
        ApplicationRoot.rewardEarned = false;
        ApplicationRoot.rewardSuccessPending = false;
        ApplicationRoot.rewardCallback = null;
    }

    /**
     * Runs every task queued on the main looper, so posted ad callbacks, finishes and toasts have
     * happened before the asserts read them.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the screen for the font named in the "currentFontName" extra, takes it through its
     * full start-up lifecycle with setup(), and idles so it has already reacted to the current ad
     * state when returned.
     */
    VideoAdsActivity launch() {
        Intent intent = new Intent(app, VideoAdsActivity.class).putExtra("currentFontName", "font_style46");
        VideoAdsActivity activity = Robolectric.buildActivity(VideoAdsActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The text argument is a string resource id compared with the latest toast, so a test resets
     * ShadowToast wherever an older toast could otherwise match.
     */
    void assertFinishedWith(VideoAdsActivity activity, int text) {
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Creates AdManager.consentInfo and completes a consent update with no-op callbacks; after
     * this, preloadRewardedAds also starts the AdMob load, as the check after the second preload
     * shows.
     */
    void consent() {
        AdManager.loadConsentInfo(app);
        AdManager.consentInfo.requestConsentInfoUpdate(null, new ConsentRequestParameters.Builder().build(),
                () -> { }, e -> { });
        idle();
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("FontStyleText", Context.MODE_PRIVATE);
    }

    /**
     * An unlock writes both the "Unlocked" flag and an "UnlockedTime" string, and closes the
     * screen with the success toast.
     */
    void assertUnlocked(VideoAdsActivity activity) {
        assertTrue(prefs().getBoolean("Unlocked", false));
        assertNotNull(prefs().getString("UnlockedTime", null));
        assertFinishedWith(activity, R.string.textThemeVideoSuccess);
    }

    @Test
    public void reportsAndFinishesWithoutNetworkOrAd() {
        // Only IronSource loading (AdMob waits for consent): the screen finishes once it finds no ad.
        ApplicationRoot.preloadRewardedAds();
        // Without consent, only the IronSource loading flag is set.
        assertTrue(!ApplicationRoot.rewardedAdLoading && ApplicationRoot.rewardedVideoLoading);
        ShadowToast.reset();
        assertFinishedWith(launch(), R.string.textThemeVideoError);

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network is kept so it can be restored after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // With a disconnected Wi-Fi network active, the screen reports the network issue rather
        // than the missing ad.
        assertFinishedWith(launch(), R.string.text_network_issue);

        shadowOf(cm).setActiveNetworkInfo(online);
        assertFinishedWith(launch(), R.string.textThemeVideoError);

        // Both loads pending: the screen waits, and finishes once both have found no ad.
        consent();
        ApplicationRoot.preloadRewardedAds();
        assertTrue(ApplicationRoot.rewardedAdLoading && ApplicationRoot.rewardedVideoLoading);
        ShadowToast.reset();
        VideoAdsActivity waiting = launch();
        // The waiting screen has both flags set once the two loads have ended without an ad.
        assertTrue(waiting.finishRequested && waiting.dataReady);
        assertFinishedWith(waiting, R.string.textThemeVideoError);
        assertFalse(prefs().getBoolean("Unlocked", false));
    }

    @Test
    public void adMobLoadEndingWhileWaitingShowsAdAndUnlocksOnlyAfterReward() {
        consent();
        MobileAds.testFill = true;
        ApplicationRoot.preloadRewardedAds();
        VideoAdsActivity activity = launch();
        // The loaded ad sits in ApplicationRoot.rewardedAd, and launching the screen shows it at
        // once.
        RewardedAd ad = ApplicationRoot.rewardedAd;
        assertTrue(activity.rewardShowing && ad.showing);
        // Closed without a reward: nothing is unlocked, and the screen closes.
        ad.testDismiss();
        assertFalse(prefs().getBoolean("Unlocked", false));
        assertTrue(activity.isFinishing());

        ApplicationRoot.preloadRewardedAds();
        idle();
        activity = launch();
        ad = ApplicationRoot.rewardedAd;
        assertTrue(activity.rewardShowing && ad.showing);
        ad.testEarnReward();
        // Earning the reward alone does not unlock anything; the unlock waits for the ad to be
        // dismissed.
        assertFalse(prefs().getBoolean("Unlocked", false));
        ad.testDismiss();
        assertUnlocked(activity);
        // The next ad is already on its way.
        assertTrue(ApplicationRoot.rewardedAdLoading);
        assertNull(ApplicationRoot.rewardedAd);
    }

    @Test
    public void ironSourceRewardUnlocksThroughApplicationListener() {
        // No consent is given here, so only IronSource loads, and it fills.
        IronSource.testFill = true;
        ApplicationRoot.preloadRewardedAds();
        idle();
        VideoAdsActivity first = launch();
        assertTrue(first.rewardShowing);
        // Closed without a reward: nothing is unlocked, and the screen closes.
        IronSource.testCloseVideo();
        assertFalse(prefs().getBoolean("Unlocked", false));
        assertTrue(first.isFinishing());

        ApplicationRoot.preloadRewardedAds();
        idle();
        VideoAdsActivity activity = launch();
        assertTrue(activity.rewardShowing);
        // Once the video is showing, IronSource no longer reports one as available.
        assertFalse(IronSource.isRewardedVideoAvailable());

        IronSource.testRewardVideo();
        assertFalse(prefs().getBoolean("Unlocked", false));
        IronSource.testCloseVideo();
        assertUnlocked(activity);
    }
}
