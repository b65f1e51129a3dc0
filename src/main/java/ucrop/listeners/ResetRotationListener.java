/*
 * Click handler that undoes the crop view's rotation: it rotates the image back by its current
 * angle, then refits it, animated, so the image again covers the crop bounds.
 */
package ucrop.listeners;

import android.view.View;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

public class ResetRotationListener implements View.OnClickListener {

    public final UCropActivity activity;

    public ResetRotationListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GestureCropImageView mGestureCropImageView = activity.mGestureCropImageView;
        // This passes the negated current angle to postRotate, so an angle of 30 passes -30.
        mGestureCropImageView.postRotate(-mGestureCropImageView.getCurrentAngle());
        activity.mGestureCropImageView.setImageToWrapCropBounds(true);
    }
}
