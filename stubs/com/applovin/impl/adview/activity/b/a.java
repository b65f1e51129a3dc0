package com.applovin.impl.adview.activity.b;

import android.view.View;

/** Stand-in for AppLovin's full-screen ad presenter: records the view reported black. */
public class a {
    public View blackView;

    public static void h(a presenter, View view) {
        presenter.blackView = view;
    }
}
