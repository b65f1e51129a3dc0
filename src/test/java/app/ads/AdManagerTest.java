/*
 * Robolectric tests of AdManager's banner, interstitial and consent paths. AdManager keeps its
 * state in static fields, so setUp resets each one the tests touch before every test. The tests
 * steer each network through its testFill flag and the consent form through testFormRequired. Ad
 * loads and consent callbacks finish on the main looper, so each step that expects a result first
 * calls idle. Interstitials are requested by ActivityUtils.onActivityStarted or by
 * showInterstitial, and the tests count which requests show an ad.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.stylish.util.ActivityUtils;
import com.vungle.ads.VunglePrivacySettings;
import base.BaseActivity;

/** Banners, interstitials and the consent start of the ads, against the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    Activity activity;

    @Before
    public void setUp() {
        MobileAds.testFill = false;
        IronSource.testFill = false;
        ConsentInformation.testFormRequired = false;
        AdManager.consentInfo = null;
        AdManager.interstitialAd = null;
        // The every-other pattern traced in both interstitial tests starts from this count of 2.
        AdManager.interstitialCount = 2;
        AdManager.interstitialLoading = false;
        // Cleared so that consentStartsAdsOnce sees a first start.
        AdManager.initStarted.set(false);
        AdManager.bannerLayout = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Runs every task queued on the main looper, where the load and consent callbacks land.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void consent() {
        // loadConsentInfo creates AdManager.consentInfo; the update request, with empty callbacks,
        // must then finish after idle before the banner test treats consent as given.
        AdManager.loadConsentInfo(activity);
        AdManager.consentInfo.requestConsentInfoUpdate(activity, new ConsentRequestParameters.Builder().build(),
                () -> { }, e -> { });
        idle();
    }

    LinearLayout loadBanner() {
        LinearLayout box = new LinearLayout(activity);
        // Starting GONE makes the VISIBLE assertions prove that a filled banner made the box
        // visible.
        box.setVisibility(View.GONE);
        activity.setContentView(box);
        AdManager.loadBanner(activity, box);
        idle();
        return box;
    }

    @Test
    public void bannerFallsBackToIronSource() {
        IronSource.testFill = true;
        // No consent yet: the IronSource banner directly, though AdMob would fill.
        MobileAds.testFill = true;
        LinearLayout box = loadBanner();
        assertTrue(box.getChildAt(0) instanceof IronSourceBannerLayout);
        assertEquals(View.VISIBLE, box.getVisibility());

        // With consent AdMob is tried first; when it finds no ad the same container gets IronSource's.
        consent();
        MobileAds.testFill = false;
        box = loadBanner();
        // A single child shows the container holds only the IronSource banner after the AdMob
        // miss.
        assertEquals(1, box.getChildCount());
        assertTrue(box.getChildAt(0) instanceof IronSourceBannerLayout);
        assertEquals(View.VISIBLE, box.getVisibility());
    }

    @Test
    public void adMobInterstitialShownEveryOtherRequest() {
        consent();
        MobileAds.testFill = true;
        AdManager.loadInterstitial(activity);
        idle();
        InterstitialAd first = AdManager.interstitialAd;
        // Starting an activity is the interstitial request; with the count at 2, the first one
        // shows the loaded ad.
        ActivityUtils.onActivityStarted(activity);
        assertTrue(first.shown);
        // After a show a replacement loads, which needs the looper to run.
        idle();
        InterstitialAd second = AdManager.interstitialAd;
        assertNotNull(second);
        ActivityUtils.onActivityStarted(activity);
        assertFalse(second.shown);
        ActivityUtils.onActivityStarted(activity);
        assertTrue(second.shown);
    }

    @Test
    public void ironSourceInterstitialLoadedOnMissThenShownEveryOtherRequest() {
        IronSource.testFill = true;
        // With nothing loaded, this request shows nothing and starts an IronSource load, which
        // completes only once the looper idles.
        AdManager.showInterstitial(activity);
        assertFalse(IronSource.isInterstitialReady());
        idle();
        assertTrue(IronSource.isInterstitialReady());
        // Request 2 shows and uses up the ad, then a new load follows; request 3 is skipped,
        // leaving the ad ready, and request 4 shows it.
        AdManager.showInterstitial(activity);
        assertFalse(IronSource.isInterstitialReady());
        idle();
        assertTrue(IronSource.isInterstitialReady());
        AdManager.showInterstitial(activity);
        assertTrue(IronSource.isInterstitialReady());
        AdManager.showInterstitial(activity);
        assertFalse(IronSource.isInterstitialReady());
    }

    @Test
    public void consentStartsAdsOnce() {
        MobileAds.testFill = true;
        // Creating a BaseActivity runs the consent start; a loaded interstitial afterwards proves
        // the ads were started.
        Robolectric.buildActivity(BaseActivity.class).setup();
        idle();
        assertTrue(AdManager.consentInfo.canRequestAds());
        assertNotNull(AdManager.interstitialAd);
        // Consent was not required, so nobody consented: the networks are told so.
        assertFalse(AppLovinPrivacySettings.hasUserConsent || VunglePrivacySettings.gdprConsent);

        // A second screen asks again; the ads are not started a second time.
        AdManager.interstitialAd = null;
        Robolectric.buildActivity(BaseActivity.class).setup();
        idle();
        // Still null after idle means no second load ran.
        assertNull(AdManager.interstitialAd);
    }

    @Test
    public void networksHearTheConsentTheFormStored() {
        ConsentInformation.testFormRequired = true;
        Robolectric.buildActivity(BaseActivity.class).setup();
        idle();
        assertTrue(AppLovinPrivacySettings.hasUserConsent && VunglePrivacySettings.gdprConsent);
    }
}
