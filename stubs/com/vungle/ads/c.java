package com.vungle.ads;

import android.view.View;

/** Stand-in for a Vungle ad: records the view its impression was seen on. */
public class c {
    public View impressionView;

    public static void a(c ad, View view) {
        ad.impressionView = view;
    }
}
