package com.vungle.ads;

import android.view.View;

/** Stand-in for a Vungle ad (second form): records the view its impression was seen on. */
public class d {
    public View impressionView;

    public static void d(d ad, View view) {
        ad.impressionView = view;
    }
}
