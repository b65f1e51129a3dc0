/*
 * Coordinates AdMob and IronSource ads around the stored consent state, keeping all state in
 * static fields shared by every caller. initAds starts the Google SDK once consent allows, then
 * loadInterstitial keeps one AdMob interstitial cached and also asks IronSource for one.
 * showInterstitial shows an ad on every second call that finds one ready, preferring the AdMob ad,
 * and reloads afterwards. Banners go through loadBanner, which posts a BannerLoadTask to the
 * layout; missing consent or a failed AdMob banner falls back to loadIronSourceBanner.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import com.vungle.ads.VunglePrivacySettings;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdManager {
    /**
     * Set by the first initAds call that has consent; getAndSet lets only one caller past, even
     * when calls race, and nothing resets it.
     */
    public static AtomicBoolean initStarted = new AtomicBoolean(false);
    /**
     * The IronSource banner currently in use; each loadIronSourceBanner destroys it before making
     * a new one.
     */
    public static IronSourceBannerLayout bannerLayout = null;
    /**
     * Parity gate for showInterstitial: an ad is shown only when this is even, and it rises after
     * each call that finds an ad ready. Starting at 2, the calls show, skip, show (2, 3, 4); calls
     * with nothing ready leave it unchanged.
     */
    public static int interstitialCount = 2;
    /**
     * Keeps a second IronSource interstitial load from starting while one is pending. Cleared on
     * load failure, show failure or close.
     */
    public static boolean interstitialLoading = false;
    /**
     * Null until loadConsentInfo runs; ConsentDismissListener and BannerLoadTask read it directly.
     */
    public static ConsentInformation consentInfo;
    /**
     * The cached AdMob interstitial, or null when none has loaded or the last one was just shown.
     */
    public static InterstitialAd interstitialAd;


    /**
     * Fetches the consent object once and reuses it on later calls, whatever context they pass.
     */
    public static void loadConsentInfo(Context context) {
        if (consentInfo == null) consentInfo = UserMessagingPlatform.getConsentInformation(context);
    }

    public static void initAds(Context context) {
        // Any exception here is caught and dropped, so a failed start leaves the app running
        // without ads.
        try {
            loadConsentInfo(context);
            // Without consent nothing starts and initStarted stays false, so a later call made
            // after consent can still initialize.
            if (consentInfo.canRequestAds()) {

                if (initStarted.getAndSet(true)) {
                    return;
                }


                // Consent flags for AppLovin and Vungle are set before the ad SDK starts. They carry
                // the answer the consent form stored as IAB TCF purpose consents, whose first digit
                // is purpose 1 (storing information on the device); with no answer stored, consent
                // was not required or not given.
                boolean userConsent = PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("IABTCF_PurposeConsents", "").startsWith("1");
                AppLovinPrivacySettings.setHasUserConsent(userConsent, context);
                VunglePrivacySettings.setGDPRStatus(userConsent, "1.0.0");

                // The first interstitial is requested only after the SDK reports it is
                // initialized.
                MobileAds.initialize(context, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                        loadInterstitial(context);

                    }
                });
            }

        } catch (Exception e) {

        }
    }

    /**
     * Requests an AdMob interstitial only with consent and when none is cached, then asks
     * IronSource in every case.
     */
    public static void loadInterstitial(Context context) {

        loadConsentInfo(context);

        if (consentInfo.canRequestAds()) {
            if (interstitialAd == null) {
                InterstitialAd.load(context, "YOUR_ADMOB_INTERSTITIAL_ID", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // Cache the ad for showInterstitial.
                        AdManager.interstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        AdManager.interstitialAd = null;
                        Log.e("failed", loadAdError.toString());

                    }
                });
            }
        }
        // Runs whether or not consent allowed the AdMob request.
        loadIronSourceInterstitial(context);
    }

    /**
     * Builds a fresh SMART banner; the layout is changed only when it loads, so a failed load
     * leaves what is already shown.
     */
    public static void loadIronSourceBanner(Activity context, LinearLayout frameLayout) {

        if (bannerLayout != null) {
            IronSource.destroyBanner(bannerLayout);
        }

        bannerLayout = IronSource.createBanner(context, ISBannerSize.SMART);

        bannerLayout.setLevelPlayBannerListener(new LevelPlayBannerListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
                //this method will be called when an ad is loaded.

                frameLayout.removeAllViews();
                // removeAllViews first, so an earlier banner in the layout, AdMob or IronSource,
                // is replaced rather than stacked.
                frameLayout.addView(bannerLayout);
                frameLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onAdScreenDismissed(AdInfo adInfo) {

            }

            @Override
            public void onAdScreenPresented(AdInfo adInfo) {

            }

            @Override
            public void onAdLeftApplication(AdInfo adInfo) {

            }
        });

        IronSource.loadBanner(bannerLayout);
    }

    /**
     * Starts a load only when no IronSource ad is ready and none is pending; the listener then
     * clears the pending flag on failure and, on close, clears it and loads the next ad.
     */
    public static void loadIronSourceInterstitial(Context context) {

        if (!IronSource.isInterstitialReady()) {

            if (!interstitialLoading) {
                interstitialLoading = true;
                IronSource.loadInterstitial();
                IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                    @Override
                    public void onAdReady(AdInfo adInfo) {
                    }

                    @Override
                    public void onAdLoadFailed(IronSourceError ironSourceError) {
                        interstitialLoading = false;
                    }

                    @Override
                    public void onAdOpened(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowSucceeded(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                        // The ready ad is spent, so the next call may load another.
                        interstitialLoading = false;
                    }

                    @Override
                    public void onAdClicked(AdInfo adInfo) {

                    }

                    @Override
                    public void onAdClosed(AdInfo adInfo) {
                        interstitialLoading = false;
                        // Chains the next load as soon as the shown ad closes.
                        loadIronSourceInterstitial(context);
                    }
                });
            }

        }
    }

    public static void loadBanner(Activity context, LinearLayout frameLayout) {

        // post queues the task on the view's message queue, so the banner is built on the UI
        // thread after this call returns.
        frameLayout.post(new BannerLoadTask(context, frameLayout));
    }


    public static void showInterstitial(Activity context) {


        if (interstitialAd != null) {

            if (interstitialCount % 2 == 0) {


                // An AdMob interstitial is shown once, so the reference is dropped and a new load
                // starts.
                interstitialAd.show(context);
                interstitialAd = null;
                loadInterstitial(context);


            }
            interstitialCount++;
        } else {

            if (IronSource.isInterstitialReady()) {

                if (interstitialCount % 2 == 0) {


                    // Same parity rule as the AdMob branch; loadInterstitial also refills the
                    // AdMob cache.
                    IronSource.showInterstitial(context);
                    loadInterstitial(context);
                }
                interstitialCount++;

            } else {

                // Nothing ready: request both networks without touching the counter.
                loadInterstitial(context);
                loadIronSourceInterstitial(context);
            }

        }

    }




}
