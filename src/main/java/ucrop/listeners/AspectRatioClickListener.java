package ucrop.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;

public class AspectRatioClickListener implements View.OnClickListener {

    public final UCropActivity activity;

    public AspectRatioClickListener(UCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GestureCropImageView mGestureCropImageView = activity.mGestureCropImageView;
        // Each ratio option is a ViewGroup whose first child is the AspectRatioTextView.
        AspectRatioTextView textAspect = (AspectRatioTextView) ((ViewGroup) v).getChildAt(0);
        if (v.isSelected()) {
            // A second tap on the selected ratio swaps its width and height.
            if (textAspect.mAspectRatio != 0) {
                float temp = textAspect.mAspectRatioX;
                textAspect.mAspectRatioX = textAspect.mAspectRatioY;
                textAspect.mAspectRatioY = temp;
                textAspect.mAspectRatio = textAspect.mAspectRatioX / textAspect.mAspectRatioY;
            }

            textAspect.setTitle();
        }

        mGestureCropImageView.setTargetAspectRatio(textAspect.mAspectRatio);
        activity.mGestureCropImageView.setImageToWrapCropBounds(true);
        // Only a tap on an unselected option changes the selection; each item in mCropAspectRatioViews ends up
        // selected exactly when it is v.
        if (!v.isSelected()) {
            for (ViewGroup item : activity.mCropAspectRatioViews) {
                item.setSelected(item == v);
            }
        }
    }
}
