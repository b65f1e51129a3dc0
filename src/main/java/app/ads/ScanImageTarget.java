package app.ads;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.ScanTextActivity;

import f4.l_2;

import java.util.Objects;

import t3.p_2;

/**
 * When the first load completes, it reloads the current item's image into the activity's image
 * view.
 */
public class ScanImageTarget extends c4.d_2 {

    public final ScanTextActivity activity;

    public ScanImageTarget(ScanTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void h(Drawable placeholder) {

    }

    @Override
    public void c(Object resource, d4.b_2 transition) {
        // Set first so OpenLinkListener opens the item's link instead of the fixed store page.
        activity.imageLoaded = true;
        RequestManager requestManager = Glide.d(activity.getApplicationContext());
        ImageView target = activity.imageView;
        // Reads items at position, so position must be within the list.
        String img = activity.items.get(activity.position).imageUrl;
        RequestBuilder<Drawable> drawable = new RequestBuilder<>(requestManager.a, requestManager, Drawable.class, requestManager.b).z(img);

        b4.a_2 options;
        Class resourceClass;
        c4.f_2 fVar;
        l_2.a();
        // The target view must be non-null, or this throws.
        Objects.requireNonNull(target, "Argument must not be null");
        // Options for each scale type are built on a clone, leaving drawable unchanged.
        if (!b4.a_2.g(drawable.a, 2048) && drawable.n && target.getScaleType() != null) {
            switch (target.getScaleType()) {
                case CENTER_CROP:
                    options = drawable.clone().h(t3.k_2.c, new t3.h_2());
                    break;
                case CENTER_INSIDE:
                    options = drawable.clone().h(t3.k_2.b, new t3.i_2());
                    options.y = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = drawable.clone().h(t3.k_2.a, new p_2());
                    options.y = true;
                    break;
                case FIT_XY:
                    options = drawable.clone().h(t3.k_2.b, new t3.i_2());
                    options.y = true;
                    break;
                case CENTER:
                default:
                    // CENTER and any unlisted scale type use the request as it is.
                    options = drawable;
            }
        } else {
            options = drawable;
        }

        resourceClass = drawable.C;
        // A resource class other than Bitmap or a Drawable subtype throws
        // IllegalArgumentException.
        if (Bitmap.class.equals(resourceClass)) {
            fVar = new c4.b_2(target);
        } else if (Drawable.class.isAssignableFrom(resourceClass)) {
            fVar = new c4.e_2(target);
        } else {
            throw new IllegalArgumentException("Unhandled class: " + resourceClass + ", try .as*(Class).transcode(ResourceTranscoder)");
        }
        drawable.y(fVar, null, options, f4.e_2.a);


    }

}
