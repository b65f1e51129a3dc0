/*
 * Connects the crop screen's rotation wheel to the crop view: a scroll start cancels running
 * animations, each scroll step turns the image in proportion to the wheel delta, and the scroll
 * end refits the image, animated, so it covers the crop bounds.
 */
package ucrop.listeners;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public class RotateWheelListener implements HorizontalProgressWheelView.ScrollingListener {

    public final UCropActivity activity;

    public RotateWheelListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollEnd() {
        activity.mGestureCropImageView.setImageToWrapCropBounds(true);
    }

    @Override
    public void onScroll(float delta, float totalDistance) {
        // Every 42 units of wheel scroll pass 1 to postRotate, so a delta of 84 passes 2.
        activity.mGestureCropImageView.postRotate(delta / 42.0F);
    }

    @Override
    public void onScrollStart() {
        activity.mGestureCropImageView.cancelAllAnimations();
    }
}
