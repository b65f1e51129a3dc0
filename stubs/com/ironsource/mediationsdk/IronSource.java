package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

/**
 * Stand-in for the IronSource (LevelPlay) mediation SDK: no ad server here. Results reach the
 * listeners asynchronously on the main looper, as the SDK delivers them. init starts a fresh
 * session (nothing loaded, no listeners).
 *
 * Test hooks (all default off):
 * - {@code IronSource.testFill}: while true, loads (banner, interstitial, rewarded video)
 *   succeed; otherwise each load reports "no fill" (banner and interstitial: load failed;
 *   rewarded video: onAdUnavailable).
 * - {@code IronSource.testRewardVideo()}: the rewarded video on screen rewards the user (the only
 *   way it ever rewards); {@code IronSource.testCloseVideo()}: it closes. Both call the listener
 *   at once.
 * A shown interstitial has no screen here: it opens and closes at once.
 */
public class IronSource {
    public static boolean testFill = false;

    public static boolean interstitialReady;
    public static boolean rewardedVideoAvailable;
    public static boolean rewardedVideoShowing;
    public static LevelPlayInterstitialListener interstitialListener;
    public static LevelPlayRewardedVideoListener rewardedVideoListener;

    /** The kinds of ad unit. */
    public enum AD_UNIT {
    }

    public static void init(Context context, String appKey, InitializationListener listener) {
        interstitialReady = false;
        rewardedVideoAvailable = false;
        rewardedVideoShowing = false;
        interstitialListener = null;
        rewardedVideoListener = null;
        post(listener::onInitializationComplete);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static IronSourceError noFill() {
        return new IronSourceError(509, "No ads to show");
    }

    // Banners

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        boolean fill = testFill;
        post(() -> {
            if (banner.destroyed || banner.listener == null) return;
            if (fill) banner.listener.onAdLoaded(new AdInfo());
            else banner.listener.onAdLoadFailed(noFill());
        });
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
    }

    // Interstitials

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void loadInterstitial() {
        boolean fill = testFill;
        post(() -> {
            if (fill) interstitialReady = true;
            if (interstitialListener == null) return;
            if (fill) interstitialListener.onAdReady(new AdInfo());
            else interstitialListener.onAdLoadFailed(noFill());
        });
    }

    public static void showInterstitial(Activity activity) {
        boolean ready = interstitialReady;
        interstitialReady = false;
        LevelPlayInterstitialListener l = interstitialListener;
        post(() -> {
            if (l == null) return;
            AdInfo info = new AdInfo();
            if (!ready) {
                l.onAdShowFailed(noFill(), info);
                return;
            }
            l.onAdOpened(info);
            l.onAdShowSucceeded(info);
            l.onAdClosed(info);
        });
    }

    // Rewarded video

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void loadRewardedVideo() {
        boolean fill = testFill;
        post(() -> {
            if (fill) rewardedVideoAvailable = true;
            if (rewardedVideoListener == null) return;
            if (fill) rewardedVideoListener.onAdAvailable(new AdInfo());
            else rewardedVideoListener.onAdUnavailable();
        });
    }

    public static void showRewardedVideo(Activity activity) {
        boolean available = rewardedVideoAvailable;
        rewardedVideoAvailable = false;
        rewardedVideoShowing = available;
        post(() -> {
            if (rewardedVideoListener == null) return;
            if (available) rewardedVideoListener.onAdOpened(new AdInfo());
            else rewardedVideoListener.onAdShowFailed(noFill(), new AdInfo());
        });
    }

    /** Test hook: the user watched the rewarded video on screen to its end. */
    public static void testRewardVideo() {
        if (rewardedVideoShowing && rewardedVideoListener != null) {
            rewardedVideoListener.onAdRewarded(new Placement(), new AdInfo());
        }
    }

    /** Test hook: the user closed the rewarded video on screen. */
    public static void testCloseVideo() {
        if (!rewardedVideoShowing) return;
        rewardedVideoShowing = false;
        if (rewardedVideoListener != null) rewardedVideoListener.onAdClosed(new AdInfo());
    }
}
