package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Replacement for uCrop's aspect ratio label: m:n is the ratio shown, k = m / n is the ratio it
 * selects (0 stands for the picture's own ratio), j() refreshes the label after m, n or k change.
 */
public class AspectRatioTextView extends TextView {
    public float k;
    public float m;
    public float n;

    public AspectRatioTextView(Context context, float x, float y) {
        super(context);
        m = x;
        n = y;
        k = x > 0 && y > 0 ? x / y : 0;
        j();
    }

    public void j() {
        setText(k == 0 ? "Original" : Math.round(m) + ":" + Math.round(n));
    }
}
