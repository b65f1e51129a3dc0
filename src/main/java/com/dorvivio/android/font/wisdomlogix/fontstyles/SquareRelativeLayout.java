/*
 * RelativeLayout that always measures itself as a square. It picks one side length from the
 * incoming width and height specs and passes that length as an EXACTLY spec for both axes.
 */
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
        int size;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An exact, positive width wins, then an exact, positive height; otherwise the smaller
        // size is used. Example: sizes 300 and 500 at most give 300.
        if (widthMode != MeasureSpec.EXACTLY || widthSize <= 0) {
            // Example: width AT_MOST 300 and height EXACTLY 500 give 500, because an exact
            // positive height wins over a smaller width.
            if ((heightMode != MeasureSpec.EXACTLY || heightSize <= 0) && widthSize < heightSize) {
                size = widthSize;
            } else {
                size = heightSize;
            }
        } else {
            size = widthSize;
        }
        // Passing the same exact spec for both axes makes RelativeLayout lay out its children
        // inside a square.
        int finalMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(finalMeasureSpec, finalMeasureSpec);
    }
}
