package ucrop.listeners;

import android.view.View;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

public class RotateLeftListener implements View.OnClickListener {

    public final UCropActivity activity;

    public RotateLeftListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GestureCropImageView mGestureCropImageView = activity.I;
        // This passes the negated current angle to m, so an angle of 30 passes -30.
        mGestureCropImageView.m(-mGestureCropImageView.getCurrentAngle());
        activity.I.setImageToWrapCropBounds(true);
    }
}
