/*
 * Turns a held press on a view into repeated clicks. ACTION_DOWN clicks once at once and schedules
 * repeatRunnable after initialDelay; the runnable then clicks every interval milliseconds while
 * the view stays enabled. ACTION_UP or ACTION_CANCEL removes the pending runnable and releases the
 * view. pressedView is shared between onTouch and the runnable.
 */
package keyboard.helpers;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatClickListener implements View.OnTouchListener {
    /**
     * Binds to the looper of the thread that constructs this listener, which is where
     * repeatRunnable runs.
     */
    public Handler handler = new Handler();
    public int initialDelay;
    public final int interval;
    public final View.OnClickListener clickListener;
    public View pressedView;

    public RepeatClickListener(int initialDelay, int interval, View.OnClickListener clickListener) {
        // Zero is allowed for either value. With an interval of 0, the runnable reposts itself
        // with no delay.
        if (initialDelay < 0 || interval < 0) {
            throw new IllegalArgumentException("negative interval");
        }

        this.initialDelay = initialDelay;
        this.interval = interval;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Removing first stops a second down event from starting a second repeat chain.
                handler.removeCallbacks(repeatRunnable);
                handler.postDelayed(repeatRunnable, initialDelay);
                pressedView = view;
                pressedView.setPressed(true);
                clickListener.onClick(view);
                // Returning true consumes the gesture, so the matching up or cancel event reaches
                // this listener too.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(repeatRunnable);
                pressedView.setPressed(false);
                pressedView = null;
                return true;
            default:
                return false;
        }
    }

    // Repeats the click while the view stays pressed and enabled.
    public Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (pressedView.isEnabled()) {
                // Reposting before the click keeps the cadence. With a delay of 400 and an
                // interval of 100, clicks fall at 0, 400, 500, 600 ms and so on.
                handler.postDelayed(this, interval);
                clickListener.onClick(pressedView);
            } else {
                handler.removeCallbacks(repeatRunnable);
                pressedView.setPressed(false);
                pressedView = null;
            }
        }
    };
}
