/*
 * Tests of ImageUtils.saveScaledImage. Each test writes a blank JPEG with picture, hands a URI to
 * it to saveScaledImage, and decodes the returned cache path to check the size. The first test
 * adds an EXIF rotation. The second reaches the file through a Downloads document URI and checks
 * which URIs give null.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.DocumentsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import com.dorvivio.android.font.wisdomlogix.fontstyles.FileProvider;
import com.dorvivio.android.font.wisdomlogix.fontstyles.FileProviderTest;

/** NATIVE graphics: decoding reads the files for real, and a missing one decodes to nothing. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {
    /**
     * Writes a blank 1600x1200 ARGB bitmap as a quality-90 JPEG into the app's files directory and
     * returns the file; its 4:3 shape makes the scaled size easy to predict.
     */
    static File picture(Context context, String name) throws IOException {
        File picked = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return picked;
    }

    @Test
    public void pickedImageIsScaledAndTurnedByItsExifIntoTheCache() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // A 1600x1200 picture stored as taken turned 90 degrees (EXIF orientation 6).
        File picked = picture(context, "picked.jpg");
        ExifInterface exif = new ExifInterface(picked.getPath());
        // Orientation 6 asks viewers to rotate the image 90 degrees clockwise, so width and height
        // swap.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();

        String path = ImageUtils.saveScaledImage(context, Uri.fromFile(picked));

        // Passing path as the message prints it if the location check fails.
        assertTrue(path, path.startsWith(context.getCacheDir().getPath()) && path.endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(new File(path).toPath());
        // The first two bytes must be FF D8, the JPEG start-of-image marker; the & 0xFF masks turn
        // Java's signed bytes back into 0-255, so byte -1 gives 255 rather than -1.
        assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));
        // Fitted into 960 wide (960x720), then turned upright: 720x960.
        Bitmap saved = BitmapFactory.decodeFile(path);
        // The scale factor is 960/1600 = 0.6, so 1200 becomes 720 before the swap.
        assertEquals(720, saved.getWidth());
        assertEquals(960, saved.getHeight());
    }

    @Test
    public void downloadsDocumentsByPathOrIdAndUriWithoutAPathGiveNoCrash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The Downloads documents provider's authority, as the picker hands out its documents.
        String downloads = "com.android.providers.downloads.documents";
        ComponentName provider = new ComponentName(context.getPackageName(), "DownloadStorageProvider");
        ProviderInfo info = new ProviderInfo();
        info.packageName = provider.getPackageName();
        info.name = provider.getClassName();
        info.authority = downloads;
        info.applicationInfo = context.getApplicationInfo();
        // A provider under this authority with the DocumentsContract.PROVIDER_INTERFACE filter
        // lets the platform accept the built URIs as document URIs.
        Shadows.shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
        Shadows.shadowOf(context.getPackageManager()).addIntentFilterForProvider(provider,
                new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));

        File picked = picture(context, "download.jpg");
        // A document id of "raw:" followed by a file path reaches the file, which scales to 960
        // wide.
        String path = ImageUtils.saveScaledImage(context, DocumentsContract.buildDocumentUri(downloads, "raw:" + picked.getPath()));
        assertEquals(960, BitmapFactory.decodeFile(path).getWidth());
        // An id with no file path gives null instead of throwing.
        assertNull(ImageUtils.saveScaledImage(context, DocumentsContract.buildDocumentUri(downloads, "msf:31")));

        // The app's own provider names no file path: nothing to decode, and no crash.
        FileProviderTest.forgetPaths();
        File shared = new File(context.getCacheDir(), "images/shared.jpg");
        shared.getParentFile().mkdirs();
        Files.copy(picked.toPath(), shared.toPath());
        Uri uri = FileProvider.getUriForFile(context, "com.dorvivio.android.font.wisdomlogix.fontstyles.provider", shared);
        assertNull(ImageUtils.saveScaledImage(context, uri));
    }
}
