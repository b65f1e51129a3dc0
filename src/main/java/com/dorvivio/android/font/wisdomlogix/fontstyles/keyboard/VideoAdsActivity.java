/*
 * Plays one rewarded ad and records an unlock when the reward is earned. onCreate exits with a
 * toast when there is no connection and asks once for a consent update if ads cannot yet be
 * requested. It then either shows an ad already held by ApplicationRoot or IronSource, waits while
 * one is loading, or gives up with an error toast. While waiting, ApplicationRoot.rewardCallback
 * points at this activity so a failed load can close it, and onDestroy clears it again.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.ironsource.mediationsdk.IronSource;
import com.dorvivio.android.font.wisdomlogix.fontstyles.ApplicationRoot;
import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import app.prefs.PrefsUtils;

import app.ads.AdManager;
import app.ads.AppState;

import base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows one rewarded ad, trying ApplicationRoot.rewardedAd first and then IronSource. A reward
 * earned before dismissal stores the unlock flag and time; either way the ad's close finishes the
 * activity.
 */
public class VideoAdsActivity extends BaseActivity {

    /**
     * Set by the reward listener during playback and read when the ad is dismissed; dismissal
     * resets it.
     */
    public boolean rewardEarned = false;
    /**
     * Becomes true once an ad is being shown, which stops a failed-load report from closing the
     * screen.
     */
    public boolean rewardShowing = false;
    /**
     * Checked by onAdFailed: when true, a failure report closes the screen.
     */
    public boolean finishRequested = false;
    public boolean dataReady = false;
    /**
     * Atomic flag, so the consent request is sent at most once per activity instance.
     */
    public AtomicBoolean consentRequested = new AtomicBoolean(false);

    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         Log.e("onCreate","yes");

        setContentView(R.layout.activity_video_ads);
        getIntent().getStringExtra("currentFontName");

        ArrayList<Integer> premiumThemeID = AppState.premiumThemeIds;

        boolean isNetworkAvailable = true;
        // A network that is connected or connecting counts as available; having no active network
        // counts as offline.
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            isNetworkAvailable = false;
        }

        if (!isNetworkAvailable) {
            Toast.makeText(this,getResources().getString(R.string.text_network_issue), Toast.LENGTH_SHORT).show();

            finish();
            return;
        }

        // set up Google consent
        try {
            // Any exception thrown by the consent steps is swallowed, so ad handling continues
            // regardless.
            AdManager.loadConsentInfo(this);
            // getAndSet lets only the first check through; later checks skip the request.
            if(!AdManager.consentInfo.canRequestAds() && !consentRequested.getAndSet(true)) {


                ConsentRequestParameters params = new ConsentRequestParameters
                        .Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build();

                // Both listeners are empty, so the outcome of the update is not acted on here, and
                // canRequestAds is not checked again before the ad is shown.
                AdManager.consentInfo.requestConsentInfoUpdate(
                        this,
                        params,
                        new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                            @Override
                            public void onConsentInfoUpdateSuccess() {
                            }
                        },
                        new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                            @Override
                            public void onConsentInfoUpdateFailure(FormError formError) {
                            }
                        });

            }
        }catch (Exception e) {}

        // Either an AdMob ad object held by ApplicationRoot or an available IronSource video
        // counts as loaded.
        boolean isAdLoaded = true;
        if (ApplicationRoot.rewardedAd == null && !IronSource.isRewardedVideoAvailable()) {
            isAdLoaded= false;
        }

        if(isAdLoaded) {
            showRewardAd();
        }
        else if (ApplicationRoot.rewardedAdLoading || ApplicationRoot.rewardedVideoLoading) {
            // an ad is still loading; the callback below reports back. A network that is not
            // loading has already found no ad: AdMob's failure sets finishRequested, IronSource's
            // dataReady.
            finishRequested = !ApplicationRoot.rewardedAdLoading;
            dataReady = !ApplicationRoot.rewardedVideoLoading;
        } else {

            // Neither network has an ad or is loading, so there is nothing to wait for.
            Toast.makeText(this, getResources().getString(R.string.textThemeVideoError), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Only paths that did not return reach this point, so a pending load can report back to
        // this activity.
        ApplicationRoot.rewardCallback = new VideoAdsActivityCallback() {
            @Override
            public void onAdFailed() {

            // Example: entering while only IronSource is loading sets finishRequested to true, so
            // this failure report closes the screen unless an ad has already started.
            dataReady = true;
            if (finishRequested && !rewardShowing) {
                Toast.makeText(VideoAdsActivity.this, getResources().getString(R.string.textThemeVideoError), Toast.LENGTH_SHORT).show();
                finish();
            }
            }
        };


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("onDestroy","yes");
        // Clears the static reference so later callbacks no longer reach this destroyed activity.
        ApplicationRoot.rewardCallback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showRewardAd() {

        // AdMob is preferred, and IronSource is used only when no AdMob ad is held. With neither,
        // nothing is shown and the screen stays open.
        if (ApplicationRoot.rewardedAd != null) {
            Log.e("showRewardAds","yes");
            rewardShowing = true;
            // The callback is set before show so that both dismissal and a failure to show are
            // caught.
            ApplicationRoot.rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                }
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    ApplicationRoot.rewardedAd = null;
                // The held ad was cleared just above so it is not shown twice. The reward flag
                // then decides between unlocking, which also finishes, and a plain finish.
                if(rewardEarned) {
                    unlockTheme();
                } else {
                    finish();
                }
                    rewardEarned = false;
                }
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {

                    // Called when ad fails to show.
                    Toast.makeText(VideoAdsActivity.this,getResources().getString(R.string.textThemeVideoError), Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

            ApplicationRoot.rewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {

                    // Handle the reward.
                    rewardEarned = true;
                }
            });
        } else {
            if (IronSource.isRewardedVideoAvailable()) {

                rewardShowing = true;
                // rewardShowing is set before the call, as it is for AdMob.
                IronSource.showRewardedVideo(VideoAdsActivity.this);
            }
        }
    }


    public void unlockTheme(){
        boolean isSuccess = true;
        // Unlocked is always stored as true; UnlockedTime holds the current epoch time in
        // milliseconds as decimal text.
        PrefsUtils.putBoolean(VideoAdsActivity.this, "Unlocked", isSuccess);
        PrefsUtils.putString(VideoAdsActivity.this,"UnlockedTime",""+ Calendar.getInstance().getTimeInMillis());


        Toast.makeText(VideoAdsActivity.this,getResources().getString(R.string.textThemeVideoSuccess), Toast.LENGTH_SHORT).show();
        ApplicationRoot.preloadRewardedAds();
        finish();
        Log.e("showRewardSuccess","yes");
    }

    /**
     * What ApplicationRoot and VideoAdLoadCallback reach this screen through while it waits for a
     * load: onAdFailed is set in onCreate.
     */
    public abstract class VideoAdsActivityCallback implements ApplicationRoot.RewardCallback {
        /**
         * Gives implementations an explicit reference to the enclosing activity.
         */
        public final VideoAdsActivity videoAdsActivity = VideoAdsActivity.this;
    }
}
