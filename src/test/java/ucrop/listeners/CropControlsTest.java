/*
 * Drives UCropActivity under Robolectric: writes a blank 400 x 100 PNG to the cache, opens the
 * crop screen on it at 1:1, clicks the 16:9 option and the rotate button found by their labels,
 * presses done, then reads the saved file's size.
 */
package ucrop.listeners;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The crop screen's ratio and rotate controls shape the saved crop. */
@RunWith(RobolectricTestRunner.class)
public class CropControlsTest {

    @Test
    public void ratioAndRotationShapeTheCrop() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File picture = new File(dir, "wide.png");
        FileOutputStream out = new FileOutputStream(picture);
        // At 400 x 100 the width is 100 only after a quarter turn; PNG ignores the quality of 100.
        Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        File output = new File(dir, "out.jpg");
        // Opening at 1:1 means a square result shows the 16:9 click had no effect.
        Intent intent = new Intent()
                .putExtra("com.yalantis.ucrop.InputUri", Uri.fromFile(picture))
                .putExtra("com.yalantis.ucrop.OutputUri", Uri.fromFile(output))
                .putExtra("com.yalantis.ucrop.AspectRatioX", 1f)
                .putExtra("com.yalantis.ucrop.AspectRatioY", 1f);
        UCropActivity activity = Robolectric.buildActivity(UCropActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // withText gives null for a missing label, so this line then throws NullPointerException.
        withText(activity.getWindow().getDecorView(), "16:9").performClick();
        withText(activity.getWindow().getDecorView(), "Rotate 90").performClick();
        activity.doneButton.performClick();

        // Turned upright, the picture is 100 pixels wide: a 16:9 crop of it is 100 x 56.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Decodes only the header: outWidth and outHeight are filled and no pixels are allocated.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(output.getPath(), size);
        assertEquals(100, size.outWidth);
        // The delta of 1 accepts 55 to 57 around 100 x 9 / 16 = 56.25.
        assertEquals(56, size.outHeight, 1);
    }

    /** The clickable view holding the text: a ratio option's frame or a button. */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // A label that is not clickable yields its parent, returned without checking that it
            // is clickable.
            return view.isClickable() ? view : (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order: the first match wins, so a repeated label further on is
            // never reached.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
