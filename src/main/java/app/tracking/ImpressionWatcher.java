package app.tracking;

import android.view.View;

/** Watches an ad view; its Listener hears when the view made an impression. */
public final class ImpressionWatcher {
    public interface Listener {
        void onImpression(View view);
    }
}
