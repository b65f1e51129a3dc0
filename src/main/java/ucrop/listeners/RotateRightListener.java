/*
 * On each click, turns the crop image by 90 degrees. It then calls setImageToWrapCropBounds with
 * animation, so the image is moved back to cover the crop area.
 */
package ucrop.listeners;

import android.view.View;

import com.yalantis.ucrop.UCropActivity;

public class RotateRightListener implements View.OnClickListener {

    public final UCropActivity activity;

    public RotateRightListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mGestureCropImageView.postRotate(90);
        activity.mGestureCropImageView.setImageToWrapCropBounds(true);
    }
}
