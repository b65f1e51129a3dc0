package com.applovin.impl.sdk;

import android.view.View;

/** Stand-in for AppLovin's black-view detector; {@code a_2} hears of a black ad view. */
public class j_2 {
    public interface a_2 {
        void onBlackViewDetected(View view);
    }
}
