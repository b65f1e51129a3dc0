package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Replacement for uCrop's scroll wheel: a strip the user drags sideways. It calls onScrollStart()
 * when the finger goes down, reports each step in pixels while dragging (onScroll: positive to the
 * right, with the distance so far), and calls onScrollEnd() when the finger lifts.
 */
public class HorizontalProgressWheelView extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(float delta, float totalDistance);

        void onScrollEnd();
    }

    public ScrollingListener listener;
    public float lastX;
    public float totalDistance;

    public HorizontalProgressWheelView(Context context) {
        super(context);
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                totalDistance = 0;
                if (listener != null) listener.onScrollStart();
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = event.getX() - lastX;
                lastX = event.getX();
                totalDistance += delta;
                if (delta != 0 && listener != null) listener.onScroll(delta, totalDistance);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onScrollEnd();
                break;
        }
        return true;
    }
}
