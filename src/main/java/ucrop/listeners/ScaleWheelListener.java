package ucrop.listeners;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public class ScaleWheelListener implements HorizontalProgressWheelView.a {

    public final UCropActivity activity;

    public ScaleWheelListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.I.setImageToWrapCropBounds(true);
    }

    @Override
    public void b(float delta, float totalDistance) {
        if (delta > 0) {
            // Each unit of delta adds 1/15000 of the scale range; with min 1 and max 10, a delta
            // of 1500 adds 0.9.
            activity.I.n(activity.I.getCurrentScale() + delta * ((activity.I.getMaxScale() - activity.I.getMinScale()) / 15000.0F), activity.I.u.centerX(), activity.I.u.centerY());
        } else {
            GestureCropImageView view = activity.I;
            float scale = view.getCurrentScale() + delta * ((activity.I.getMaxScale() - activity.I.getMinScale()) / 15000.0F);
            float centerX = view.u.centerX();
            float centerY = view.u.centerY();
            // Zooming out stops at the minimum scale.
            if (scale >= view.getMinScale()) {
                // h receives the ratio of the new scale to the current one, so going from 2.0 to
                // 1.8 passes 0.9.
                view.h(scale / view.getCurrentScale(), centerX, centerY);
            }
        }
    }

    @Override
    public void c() {
        activity.I.k();
    }
}
