package com.applovin.impl.adview.activity.b;

import android.view.View;

/** Stand-in for AppLovin's full-screen ad presenter: records the view reported black. */
public class a_2 {
    public View blackView;

    public static void h(a_2 presenter, View view) {
        presenter.blackView = view;
    }
}
