/*
 * Rewarded-ad load callback that records its result in ApplicationRoot's static fields and drives
 * the waiting VideoAdsActivity. It clears rewardedAdLoading in both outcomes. When the load
 * succeeds, it stores the ad and shows it unless one is already showing. When it fails, it marks
 * the activity to finish, closes it with an error toast if its data is ready, and leaves
 * rewardedAd null.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles;

import android.widget.Toast;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard.VideoAdsActivity;
import com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard.VideoAdsActivity.VideoAdsActivityCallback;

public class VideoAdLoadCallback  extends RewardedAdLoadCallback {

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        ApplicationRoot.rewardedAdLoading = false;

        if (ApplicationRoot.rewardCallback != null) {
            // rewardCallback is cast to VideoAdsActivityCallback to reach the activity that is
            // waiting for this ad.
            VideoAdsActivityCallback cb = (VideoAdsActivityCallback) ApplicationRoot.rewardCallback;
            VideoAdsActivity videoAdsActivity = cb.videoAdsActivity;
            // finishRequested is set even when the data is not ready yet, so the activity is not
            // closed here in that case.
            videoAdsActivity.finishRequested = true;
            if(videoAdsActivity.dataReady) {
                Toast.makeText(videoAdsActivity, videoAdsActivity.getResources().getString(R.string.textThemeVideoError), Toast.LENGTH_SHORT).show();
                cb.videoAdsActivity.finish();
            }
        }

        // Cleared after the activity handling, so a failed load never leaves an older ad in place.
        ApplicationRoot.rewardedAd = null;
    }

    @Override
    public void onAdLoaded(RewardedAd rewardedAd) {
        ApplicationRoot.rewardedAd = rewardedAd;
        ApplicationRoot.rewardedAdLoading = false;

        if (ApplicationRoot.rewardCallback != null) {
            VideoAdsActivityCallback cb = (VideoAdsActivityCallback) ApplicationRoot.rewardCallback;
            // The rewardShowing check keeps the load from starting a second display while one is
            // already on screen.
            if(!cb.videoAdsActivity.rewardShowing)
                cb.videoAdsActivity.showRewardAd();
        }
    }
}
