package com.applovin.impl.sdk;

import android.view.View;

/** Stand-in for AppLovin's black-view detector; {@code a} hears of a black ad view. */
public class j {
    public interface a {
        void onBlackViewDetected(View view);
    }
}
