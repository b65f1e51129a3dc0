/*
 * Glide target that, when its drawable is ready, marks the ScanTextActivity image as loaded and
 * then loads the current item's imageUrl into the activity's ImageView with a second Glide
 * request; the drawable it receives is not used.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.ScanTextActivity;

public class ScanImageTarget extends CustomTarget<Drawable> {

    public final ScanTextActivity activity;

    public ScanImageTarget(ScanTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {

    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // Lets OpenLinkListener switch from the fixed link to the item's own link.
        activity.imageLoaded = true;
        ImageView target = activity.imageView;
        String img = activity.items.get(activity.position).imageUrl;
        Glide.with(activity.getApplicationContext()).load(img).into(target);


    }

}
