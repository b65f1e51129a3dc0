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
        GestureCropImageView mGestureCropImageView = activity.I;
        // Each ratio option is a ViewGroup whose first child is the AspectRatioTextView.
        AspectRatioTextView textAspect = (AspectRatioTextView) ((ViewGroup) v).getChildAt(0);
        if (v.isSelected()) {
            // A second tap on the selected ratio swaps its width and height.
            if (textAspect.k != 0) {
                float temp = textAspect.m;
                textAspect.m = textAspect.n;
                textAspect.n = temp;
                textAspect.k = textAspect.m / textAspect.n;
            }

            textAspect.j();
        }

        mGestureCropImageView.setTargetAspectRatio(textAspect.k);
        activity.I.setImageToWrapCropBounds(true);
        // Only a tap on an unselected option changes the selection; each item in Q ends up
        // selected exactly when it is v.
        if (!v.isSelected()) {
            for (ViewGroup item : activity.Q) {
                item.setSelected(item == v);
            }
        }
    }
}
