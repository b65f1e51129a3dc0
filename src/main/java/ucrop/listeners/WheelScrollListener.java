package ucrop.listeners;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public class WheelScrollListener implements HorizontalProgressWheelView.a {

    public final UCropActivity activity;

    public WheelScrollListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.I.setImageToWrapCropBounds(true);
    }

    @Override
    public void b(float delta, float totalDistance) {
        // Every 42 units of wheel scroll pass 1 to m, so a delta of 84 passes 2.
        activity.I.m(delta / 42.0F);
    }

    @Override
    public void c() {
        activity.I.k();
    }
}
