package com.applovin.exoplayer2.m;

import android.view.Display;

/** Stand-in for AppLovin's bundled ExoPlayer video frame release helper: records the display it was told about. */
public class m_2 {
    public Display defaultDisplay;

    public static void a(m_2 helper, Display display) {
        helper.defaultDisplay = display;
    }

    /** Stand-in for its display helper; {@code a_2} hears of default display changes. */
    public static class b_2 {
        public interface a_2 {
            void onDefaultDisplayChanged(Display display);
        }
    }
}
