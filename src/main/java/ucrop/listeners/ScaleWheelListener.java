/*
 * Zooms the crop image from a horizontal wheel. Each scroll step changes the scale by delta times
 * one 15000th of the span between the minimum and maximum scale, centred on the crop rectangle.
 * Animations are cancelled when scrolling starts, and the image is fitted back to the crop bounds
 * when it ends.
 */
package ucrop.listeners;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

public class ScaleWheelListener implements HorizontalProgressWheelView.ScrollingListener {

    public final UCropActivity activity;

    public ScaleWheelListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollEnd() {
        activity.mGestureCropImageView.setImageToWrapCropBounds(true);
    }

    @Override
    public void onScroll(float delta, float totalDistance) {
        // With a minimum of 1 and a maximum of 10, a delta of 500 adds 500 × 9 / 15000 = 0.3 to
        // the scale. A delta of 0 takes the zoom-out branch and passes a ratio of 1.
        if (delta > 0) {
            activity.mGestureCropImageView.zoomInImage(activity.mGestureCropImageView.getCurrentScale() + delta * ((activity.mGestureCropImageView.getMaxScale() - activity.mGestureCropImageView.getMinScale()) / 15000.0F), activity.mGestureCropImageView.mCropRect.centerX(), activity.mGestureCropImageView.mCropRect.centerY());
        } else {
            GestureCropImageView view = activity.mGestureCropImageView;
            float scale = view.getCurrentScale() + delta * ((activity.mGestureCropImageView.getMaxScale() - activity.mGestureCropImageView.getMinScale()) / 15000.0F);
            float centerX = view.mCropRect.centerX();
            float centerY = view.mCropRect.centerY();
            // Zooming out stops at the minimum scale.
            if (scale >= view.getMinScale()) {
                // postScale receives the ratio of the new scale to the current one, so going from 2.0 to
                // 1.8 passes 0.9.
                view.postScale(scale / view.getCurrentScale(), centerX, centerY);
            }
        }
    }

    @Override
    public void onScrollStart() {
        activity.mGestureCropImageView.cancelAllAnimations();
    }
}
