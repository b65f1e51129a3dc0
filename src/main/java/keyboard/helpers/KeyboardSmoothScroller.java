/*
 * Smooth scroller for a RecyclerView that moves slower than the default. Once the target view is
 * laid out, it eases the scroll to the offset given by FontsKeyboard.distanceToCenter, instead of
 * LinearSmoothScroller's own alignment.
 */
package keyboard.helpers;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.OrientationHelper;

import com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard.FontsKeyboard;

public class KeyboardSmoothScroller extends LinearSmoothScroller {
    public final FontsKeyboard keyboard;
    public final RecyclerView.LayoutManager layoutManager;

    public KeyboardSmoothScroller(FontsKeyboard keyboard, Context context, RecyclerView.LayoutManager layoutManager) {
        super(context);
        this.keyboard = keyboard;
        this.layoutManager = layoutManager;
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Milliseconds per pixel: 70 ms per inch divided by densityDpi pixels per inch. At 420
        // dpi, one pixel takes about 0.17 ms.
        return 70f / displayMetrics.densityDpi;
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {

        // An axis the layout manager cannot scroll keeps a distance of 0.
        int[] snapDistances = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            snapDistances[0] = keyboard.distanceToCenter(layoutManager, targetView, OrientationHelper.createHorizontalHelper(layoutManager));
        }
        if (layoutManager.canScrollVertically()) {
            snapDistances[1] = keyboard.distanceToCenter(layoutManager, targetView, OrientationHelper.createHorizontalHelper(layoutManager));
        }

        int dx = snapDistances[0];
        int dy = snapDistances[1];

        // The duration comes from the larger of the two distances. A target already at its snap
        // point gives 0, so no update is made and no final move happens.
        int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
        if (time > 0) {
            action.update(dx, dy, time, mDecelerateInterpolator);
        }

    }
}
