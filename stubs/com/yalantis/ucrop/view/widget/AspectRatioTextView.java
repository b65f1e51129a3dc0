package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Replacement for uCrop's aspect ratio label: mAspectRatioX:mAspectRatioY is the ratio shown,
 * mAspectRatio = mAspectRatioX / mAspectRatioY is the ratio it selects (0 stands for the picture's
 * own ratio), setTitle() refreshes the label after they change.
 */
public class AspectRatioTextView extends TextView {
    public float mAspectRatio;
    public float mAspectRatioX;
    public float mAspectRatioY;

    public AspectRatioTextView(Context context, float x, float y) {
        super(context);
        mAspectRatioX = x;
        mAspectRatioY = y;
        mAspectRatio = x > 0 && y > 0 ? x / y : 0;
        setTitle();
    }

    public void setTitle() {
        setText(mAspectRatio == 0 ? "Original" : Math.round(mAspectRatioX) + ":" + Math.round(mAspectRatioY));
    }
}
