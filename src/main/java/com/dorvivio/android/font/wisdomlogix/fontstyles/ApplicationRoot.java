/*
 * Keeps process-wide state for rewarded ads and sets up the IronSource rewarded-video listener
 * when the application starts. onCreate stores the context that preloadRewardedAds passes to
 * consent and ad loading, so preloading must come after onCreate. The static flags guard against
 * duplicate loads and carry a reward from onAdRewarded to onAdClosed. The listener reaches the
 * waiting screen through rewardCallback, which every branch casts to VideoAdsActivityCallback. A
 * finished reward goes either to that screen directly or out as a local broadcast.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard.VideoAdsActivity;
import com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard.VideoAdsActivity.VideoAdsActivityCallback;

import app.ads.AdManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ApplicationRoot extends Application {
	/**
	 * Set in onCreate to the Application itself, so it lasts as long as the process and is null
	 * before that.
	 */
	public static Context appContext;

	/**
	 * A non-null value makes preloadRewardedAds skip a new AdMob request.
	 */
	public static RewardedAd rewardedAd;

	/**
	 * True while an IronSource load is pending; onAdAvailable, onAdUnavailable, onAdShowFailed and
	 * onAdClosed each reset it.
	 */
	public static boolean rewardedVideoLoading;
	/**
	 * Set just before the AdMob request starts; nothing in this file clears it.
	 */
	public static boolean rewardedAdLoading;

	/**
	 * Raised by onAdRewarded and cleared in onAdClosed once the reward is handed on.
	 */
	public static boolean rewardEarned;
	/**
	 * Nothing here sets it true; onAdClosed clears it after one broadcast, so each true value
	 * covers a single reward.
	 */
	public static boolean rewardSuccessPending;

	/**
	 * Starts at most one load per network. AdMob loads only when no ad is held, none is loading
	 * and consent allows requests; IronSource loads only when no video is available and none is
	 * loading.
	 */
	public static void preloadRewardedAds() {
		// AdMob Rewarded Ad
		if (rewardedAd == null && !rewardedAdLoading) {
			// Consent is refreshed before the check; if requests are not allowed,
			// rewardedAdLoading stays false, so a later call tries again.
			AdManager.loadConsentInfo(appContext);
			if (AdManager.consentInfo.canRequestAds()) {
				// Marked before the request so a second call during loading does not start
				// another.
				rewardedAdLoading = true;
				AdRequest adRequest = new AdRequest.Builder().build();
				RewardedAd.load(appContext,
						"YOUR_REWARDED_AD_UNIT_ID",
						adRequest,
						new VideoAdLoadCallback());
			}
		}

		// IronSource Rewarded Video
		if (!IronSource.isRewardedVideoAvailable() && !rewardedVideoLoading) {
			if (!IronSource.isRewardedVideoAvailable()) {
				rewardedVideoLoading = true;
				IronSource.loadRewardedVideo();
			} else {
				rewardedVideoLoading = false;
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Must run before any preloadRewardedAds call, which hands appContext to consent and ad
		// loading.
		appContext = this;

		// IronSource
		IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", new InitializationListener() {
			@Override
			public void onInitializationComplete() {

			}
		});

		// Each callback reads rewardCallback when it fires, so results go to whichever screen
		// registered last; when it is null only the flags change.
		IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
			// Shows the video as soon as it loads, but only to a registered screen that is not
			// already showing one.
			@Override
			public void onAdAvailable(AdInfo adInfo) {
				rewardedVideoLoading = false;
				RewardCallback vcb = ApplicationRoot.rewardCallback;
				if (vcb != null) {
					VideoAdsActivity activity =
							((VideoAdsActivityCallback) vcb).videoAdsActivity;

					if (!activity.rewardShowing) {
						activity.showRewardAd();
					}
				}
			}
			// A failed load is passed to the waiting screen through onAdFailed.
			@Override
			public void onAdUnavailable() {
				rewardedVideoLoading = false;
				RewardCallback vcb = ApplicationRoot.rewardCallback;
				if (vcb != null) {
					((VideoAdsActivityCallback) vcb).onAdFailed();
				}
			}

			@Override
			public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
				rewardedVideoLoading = false;
				RewardCallback vcb = ApplicationRoot.rewardCallback;
				if (vcb != null) {
					((VideoAdsActivityCallback) vcb).onAdFailed();
				}
			}

			@Override
			public void onAdOpened(AdInfo adInfo) {}
			@Override
			public void onAdClicked(Placement placement, AdInfo adInfo) {}

			// Only records the reward; delivery waits for onAdClosed.
			@Override
			public void onAdRewarded(Placement placement, AdInfo adInfo) {
				rewardEarned = true;
			}

			@Override
			public void onAdClosed(AdInfo adInfo) {
				rewardedVideoLoading = false;
				// A reward is delivered only after close, and only if onAdRewarded fired first;
				// without one the waiting screen just closes.
				// rewardSuccessPending picks the broadcast over unlocking the theme directly. Both
				// paths clear rewardEarned so the next ad starts fresh.
				if (rewardEarned) {
					if (rewardSuccessPending) {
						Intent intent = new Intent();
						intent.setAction("ironSourceRewardSucess");
						LocalBroadcastManager.
								getInstance(getApplicationContext()).
								sendBroadcast(intent);

						// Cleared so a later reward unlocks the theme directly unless the flag is
						// set again.
						rewardSuccessPending = false;
					}
					else {
						RewardCallback vcb = rewardCallback;
						if (vcb != null) {
							((VideoAdsActivityCallback) vcb).
									videoAdsActivity.unlockTheme();
						}
					}
					rewardEarned = false;
				} else if (rewardCallback != null) {
					((VideoAdsActivityCallback) rewardCallback).videoAdsActivity.finish();
				}
			}
		});

	}

	/**
	 * A registered instance must also be a VideoAdsActivityCallback, since the listener casts to
	 * that type before every use.
	 */
	public interface RewardCallback { void onAdFailed(); }
	/**
	 * Null when no screen is waiting for an ad.
	 */
	public static RewardCallback rewardCallback;
}
