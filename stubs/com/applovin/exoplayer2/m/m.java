package com.applovin.exoplayer2.m;

import android.view.Display;

/** Stand-in for AppLovin's bundled ExoPlayer video frame release helper: records the display it was told about. */
public class m {
    public Display defaultDisplay;

    public static void a(m helper, Display display) {
        helper.defaultDisplay = display;
    }

    /** Stand-in for its display helper; {@code a} hears of default display changes. */
    public static class b {
        public interface a {
            void onDefaultDisplayChanged(Display display);
        }
    }
}
