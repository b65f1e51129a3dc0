/*
 * Runs from the layout's message queue and loads one AdMob adaptive banner sized to the screen
 * width when consent allows, handing results to BannerAdListener. Without consent it goes straight
 * to the IronSource banner.
 */
package app.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerLoadTask implements Runnable{

    public final Activity context;
    public final LinearLayout frameLayout;

    public BannerLoadTask(Activity context, LinearLayout frameLayout) {
        this.context = context;
        this.frameLayout = frameLayout;
    }

    @Override
    public void run() {

        AdManager.loadConsentInfo(context);

        if (AdManager.consentInfo.canRequestAds()) {

            AdView adView = new AdView(context);

            Display display = context.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Width in density-independent pixels, truncated: 1080 px at density 2.75 gives 392.7,
            // so 392.
            int adWidth = (int) (widthPixels / density);

            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
            adView.setAdSize(adSize);

            adView.setAdUnitId("YOUR_ADMOB_BANNER_ID");


            // The listener gets this task to reach the activity and layout it must fill or fall
            // back with.
            adView.setAdListener(new BannerAdListener(this, adView));
            adView.loadAd(new AdRequest.Builder().build());

        }else {
            Log.e("banner", "yes");
                AdManager.loadIronSourceBanner(context, frameLayout);
        }

    }
}
