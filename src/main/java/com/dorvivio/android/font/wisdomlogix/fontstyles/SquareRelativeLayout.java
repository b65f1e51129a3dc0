package com.dorvivio.android.font.wisdomlogix.fontstyles;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int hMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(heightMeasureSpec);
        int wSize = MeasureSpec.getSize(heightMeasureSpec);
        // 1073741824 is MeasureSpec.EXACTLY. An exact, positive height spec wins; otherwise the
        // smaller size is used. Example: widths 300 and 500 at most give 300.
        if (hMode != 1073741824 || hSize <= 0) {
            if ((wMode != 1073741824 || wSize <= 0) && hSize < wSize) {
                width = hSize;
            } else {
                width = wSize;
            }
        } else {
            width = hSize;
        }
        // Both dimensions get the same exact spec, which keeps the layout square.
        int finalMeasureSpec = MeasureSpec.makeMeasureSpec(width, 1073741824);
        super.onMeasure(finalMeasureSpec, finalMeasureSpec);
    }
}
