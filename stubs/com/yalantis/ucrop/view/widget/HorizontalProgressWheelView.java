package com.yalantis.ucrop.view.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Replacement for uCrop's scroll wheel: a strip the user drags sideways. While dragging it reports
 * each step in pixels (b: positive to the right, with the distance so far); when the finger lifts it
 * calls a() and then c().
 */
public class HorizontalProgressWheelView extends View {

    public interface a {
        void a();

        void b(float delta, float totalDistance);

        void c();
    }

    public a listener;
    public float lastX;
    public float totalDistance;

    public HorizontalProgressWheelView(Context context) {
        super(context);
    }

    public void setScrollingListener(a listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                totalDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float delta = event.getX() - lastX;
                lastX = event.getX();
                totalDistance += delta;
                if (delta != 0 && listener != null) listener.b(delta, totalDistance);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.a();
                    listener.c();
                }
                break;
        }
        return true;
    }
}
