/*
 * Receives AdMob banner results for one BannerLoadTask: on success it puts the AdView into the
 * task's layout, replacing what was there and making it visible; on failure it hands the same
 * activity and layout to AdManager's IronSource banner.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAdListener extends AdListener {
    public final BannerLoadTask loadTask;
    public final AdView adView;

    public BannerAdListener(BannerLoadTask loadTask, AdView adView) {
        super();
        this.loadTask = loadTask;
        this.adView = adView;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdManager.loadIronSourceBanner(loadTask.context, loadTask.frameLayout);
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        loadTask.frameLayout.removeAllViews();
        loadTask.frameLayout.addView(adView);
        loadTask.frameLayout.setVisibility(View.VISIBLE);
    }
}
