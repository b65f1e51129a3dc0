package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {
    @Test
    public void pickedImageIsScaledAndTurnedByItsExifIntoTheCache() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // 1600x1200, left half red and right half blue, stored as taken turned 90 degrees.
        Bitmap picture = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        for (int x = 0; x < 800; x++) {
            for (int y = 0; y < 1200; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        File picked = new File(context.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(picked.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();

        String path = ImageUtils.saveScaledImage(context, Uri.fromFile(picked));

        assertTrue(path, path.startsWith(context.getCacheDir().getPath()) && path.endsWith(".jpg"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        // Fitted into 960 wide (960x720), then turned upright: 720x960 with the red half on top.
        assertEquals(720, saved.getWidth());
        assertEquals(960, saved.getHeight());
        int top = saved.getPixel(360, 100);
        int bottom = saved.getPixel(360, 860);
        assertTrue(Color.red(top) > 200 && Color.blue(top) < 60);
        assertTrue(Color.blue(bottom) > 200 && Color.red(bottom) < 60);
    }
}
