package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import java.nio.file.Files;

/**
 * LEGACY graphics: NATIVE mode's BitmapFactory.decodeFile needs the JVM flag
 * --add-opens java.base/java.io=ALL-UNNAMED, which the build does not pass; sizes are real in both.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ImageUtilsTest {
    @Test
    public void pickedImageIsScaledAndTurnedByItsExifIntoTheCache() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // A 1600x1200 picture stored as taken turned 90 degrees (EXIF orientation 6).
        File picked = new File(context.getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(picked.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();

        String path = ImageUtils.saveScaledImage(context, Uri.fromFile(picked));

        assertTrue(path, path.startsWith(context.getCacheDir().getPath()) && path.endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));
        // Fitted into 960 wide (960x720), then turned upright: 720x960.
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(720, saved.getWidth());
        assertEquals(960, saved.getHeight());
    }
}
