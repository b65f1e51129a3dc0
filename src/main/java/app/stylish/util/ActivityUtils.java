package app.stylish.util;

import android.app.Activity;

import app.ads.AdManager;

/**
 * Runs after a screen has started another one.
 */
public class ActivityUtils {
    public static void onActivityStarted(Activity activity) {
        AdManager.showInterstitial(activity);
    }
}
