package app.ads;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtils {
    private static SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Resolves the URI to a file path and decodes it subsampled. It fits the image into at most
     * 960x1280, or keeps it as is if smaller, applies EXIF rotation, writes a JPEG under the cache
     * directory and returns that path, or null when the URI gives no readable image or the JPEG
     * cannot be written.
     */
    public static String saveScaledImage(Context context, Uri data) {

        String img_path = null;

        if (DocumentsContract.isDocumentUri(context, data)) {
            if ("com.android.externalstorage.documents".equals(data.getAuthority())) {
                String docId = DocumentsContract.getDocumentId(data);
                // Document ids have the form "type:id", so split[1] is the id part.
                String[] split = docId.split(":");
                String type = split[0];

                // Only the primary volume is mapped to a path. Other volumes leave img_path null.
                if ("primary".equalsIgnoreCase(type)) {
                    img_path = Environment.getExternalStorageDirectory() + "/" + split[1];

                }

            } else if ("com.android.providers.downloads.documents".equals(data.getAuthority())) {
                String id = DocumentsContract.getDocumentId(data);
                // A "raw:" id carries the file's path; only a numeric id maps to the public
                // downloads, and any other id leaves img_path null.
                if (id.startsWith("raw:")) {
                    img_path = id.substring(4);
                } else if (TextUtils.isDigitsOnly(id)) {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(id).longValue());
                    img_path = getDataColumn(context, contentUri, null, null);
                }

            } else if ("com.android.providers.media.documents".equals(data.getAuthority())) {
                String docId = DocumentsContract.getDocumentId(data);
                String[] split = docId.split(":");
                String type = split[0];
                Uri contentUri = null;
                // Any other type leaves contentUri null.
                switch (type) {
                    case "image":
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "video":
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        break;
                    case "audio":
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        break;
                }

                String selection = "_id=?";
                String[] selectionArgs = new String[]{split[1]};

                img_path = getDataColumn(context, contentUri, selection, selectionArgs);

            }

        } else if ("content".equalsIgnoreCase(data.getScheme())) {
            // For this authority the path comes from the last URI segment instead of a query.
            if ("com.google.android.apps.photos.content".equals(data.getAuthority()))
                img_path = data.getLastPathSegment();
            else
                img_path = getDataColumn(context, data, null, null);


        } else if ("file".equalsIgnoreCase(data.getScheme())) {
            img_path = data.getPath();
        } else {
            img_path = null;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();

        Bitmap imageToStore = null;

        int reqWidth = 960;
        int reqHeight = 1280;

        int foundBestWidth;
        int foundBestHeight;

        int imageSampleSize;

        // This first pass reads only the dimensions and allocates no pixels.
        options.inJustDecodeBounds = true;

        imageToStore = BitmapFactory.decodeFile(img_path, options);

        int rawHeight = options.outHeight;
        int rawWidth = options.outWidth;
        float rawRatio = (float) rawWidth / rawHeight;

        // Only images larger than the 960x1280 box are fitted, and the 3:4 ratio decides which
        // side fills it. For example, 3000 high by 1500 wide gives ratio 0.5, so height becomes
        // 1280 and width becomes 1280/3000*1500 = 640.
        if (rawHeight > reqHeight || rawWidth > reqWidth) {
            if (rawRatio < ((float) 3 / (float) 4)) {
                foundBestWidth = (int) ((reqHeight / (float) rawHeight) * rawWidth);
                foundBestHeight = reqHeight;
            } else if (rawRatio > ((float) 3 / (float) 4)) {
                foundBestWidth = reqWidth;
                foundBestHeight = (int) ((reqWidth / (float) rawWidth) * rawHeight);
            } else {
                foundBestWidth = reqWidth;
                foundBestHeight = reqHeight;
            }
        } else {
            // Images inside the box keep their own size.
            foundBestWidth = rawWidth;
            foundBestHeight = rawHeight;
        }

        if (rawHeight > foundBestHeight || rawWidth > foundBestWidth) {
            // In the example, round(3000/1280) = 2 and round(1500/640) = 2, so the sample size is
            // 2.
            int heightRatio = Math.round((float) rawHeight / foundBestHeight);
            int widthRatio = Math.round((float) rawWidth / foundBestWidth);
            imageSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        } else {
            imageSampleSize = 1;
        }

        float actualWidth = rawWidth;
        float actualHeight = rawHeight;

        // keep sampling down until the pixel count is at most twice the target
        while ((actualWidth * actualHeight)
                / (imageSampleSize * imageSampleSize) > (foundBestWidth
                * foundBestHeight)
                * 2) {

            imageSampleSize++;
        }

        options.inSampleSize = imageSampleSize;
        options.inJustDecodeBounds = false;

        options.inPurgeable = true; //so the memory can be reused for next bitmap
        options.inInputShareable = true; //so other threads can use this bitmap, references to the bitmap underlying data can be used safely without creating a clone each time which saves memory.
        options.inTempStorage = new byte[16 * 1024]; // set a temp storage for decoding

        try {
            imageToStore = BitmapFactory.decodeFile(img_path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // No path, no image at it, or no memory to decode it: there is nothing to save.
        if (imageToStore == null) {
            return null;
        }
        //scale
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(foundBestWidth, foundBestHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        // The ratios use the subsampled decoded size, so the draw fills the target exactly. In the
        // example, 750x1500 into 640x1280 gives about 0.853 on both axes.
        float ratioX = foundBestWidth / (float) options.outWidth;
        float ratioY = foundBestHeight / (float) options.outHeight;
        float middleX = foundBestWidth / 2.0f;
        float middleY = foundBestHeight / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        // The bitmap is centred on the same point the scale pivots around.
        canvas.drawBitmap(imageToStore, middleX - imageToStore.getWidth() / 2.0f, middleY - imageToStore.getHeight() / 2.0f, new Paint(Paint.FILTER_BITMAP_FLAG));

        try {
            ExifInterface exif = new ExifInterface(img_path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Log.d("EXIF", "Exif: " + orientation);
            Matrix matrix = new Matrix();
            // Only the three rotations turn the bitmap; any other orientation leaves it as it is.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
                Log.d("EXIF", "Exif: " + orientation);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
                Log.d("EXIF", "Exif: " + orientation);
            }
            // A 90 or 270 degree turn swaps the output's width and height.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The folder under the cache directory is named from the app_name string.
        File mFolder = new File(context.getCacheDir().getPath(), "/" + context.getResources().getString(R.string.app_name) + "/Photo");

        if (!mFolder.exists()) {
            mFolder.mkdirs();
        }

        // Names are timestamped to the second, so two saves within one second target the same
        // file.
        String fileName = mFolder.getAbsolutePath() + "/IMG_" + timeStampFormat.format(new Date()) + "TB" + ".jpg";
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(fileName);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return fileName;


    }


    /**
     * Returns the DATA column of the first row, or null when there is no cursor, no row or no such
     * column. The cursor is closed on every path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {

        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }
}
