/*
 * Exercises FontsDetails, started with a font file name, through real touches on its window, its
 * colour dialogs, the share chooser and the pick-then-crop flow, reading results from the
 * activity's views and cache files. setUp clears the FileProvider root cache and the static click
 * time before building the screen; click and pickColour are the shared steps, while findSeekBars
 * and isJpeg inspect what the screen produced.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import app.ads.AppState;

import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** The font details screen: preview text, colours, share card, background picture through the crop screen. */
@RunWith(RobolectricTestRunner.class)
public class FontsDetailsTest {
    /**
     * The screen under test, rebuilt by setUp for each test.
     */
    FontsDetails activity;

    @Before
    public void setUp() throws Exception {
        // The share test resolves a content Uri under this test's cache dir, so roots cached by an
        // earlier test must go first.
        FileProviderTest.forgetPaths();
        // AppState.lastClickTime is static, so a value left by an earlier test carries over; every
        // path to a click here sets it to this value first.
        AppState.lastClickTime = -AppState.CLICK_INTERVAL;
        Intent intent = new Intent().putExtra("fontName", "font_style1.ttf");
        activity = Robolectric.buildActivity(FontsDetails.class, intent).setup().get();
        // Runs what the activity posted to the main looper during setup before any test reads its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger on the centre of the view, where a button's word is, through the screen's window. */
    void click(int id) {
        AppState.lastClickTime = -AppState.CLICK_INTERVAL;
        View button = activity.findViewById(id);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        // The centre in window coordinates: a 100 by 40 button placed at (20, 300) is hit at (70,
        // 320).
        float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
        // Dispatching through the decor view lets the window's own hit testing choose the view,
        // unlike performClick on the button.
        View window = activity.getWindow().getDecorView();
        // A down at time 0 and an up 10 ms later make a short tap, not a long press.
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void typingChangesPreviewAndBlankShowsGreeting() {
        String greeting = activity.previewText.getText().toString();
        // Before any typing the preview shows a greeting.
        assertTrue(greeting.startsWith("Good "));

        activity.typeTextField.setText("Hello");
        assertEquals("Hello", activity.previewText.getText().toString());

        // Text of only spaces counts as blank and brings back the greeting seen before typing.
        activity.typeTextField.setText("   ");
        assertEquals(greeting, activity.previewText.getText().toString());
    }

    @Test
    public void pickedColoursReachTextAndBackground() {
        // Each channel is one SeekBar's progress, so 200, 30 and 60 must give Color.rgb(200, 30,
        // 60) on the preview text.
        pickColour(R.id.btnTextColor, 200, 30, 60);
        assertEquals(Color.rgb(200, 30, 60), activity.previewText.getCurrentTextColor());

        pickColour(R.id.btnBackgroundColor, 10, 120, 250);
        assertEquals(Color.rgb(10, 120, 250), ((ColorDrawable) activity.backgroundLayout.getBackground()).getColor());
    }

    void pickColour(int button, int r, int g, int b) {
        click(button);
        // The dialog the click just opened; the cast fails if it is not an androidx AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<SeekBar> bars = new ArrayList<>();
        // The walk is depth first in child order, so bars 0, 1 and 2 are taken as red, green and
        // blue by their place in the layout.
        findSeekBars(dialog.getWindow().getDecorView(), bars);
        bars.get(0).setProgress(r);
        bars.get(1).setProgress(g);
        bars.get(2).setProgress(b);
        // The positive button applies the colour; idle runs anything it posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds a view before its descendants, so the list follows the order of the views in the tree.
     */
    static void findSeekBars(View view, List<SeekBar> bars) {
        if (view instanceof SeekBar) bars.add((SeekBar) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) findSeekBars(((ViewGroup) view).getChildAt(i), bars);
        }
    }

    @Test
    public void shareSendsJpegThroughTheFileProvider() throws Exception {
        click(R.id.btnSend);

        // The activity starts a chooser that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The card is written to cache/images/image.jpg, and the shared Uri must be the provider's
        // content Uri for that file, not a file Uri.
        File card = new File(activity.getCacheDir(), "images/image.jpg");
        assertEquals(FileProvider.getUriForFile(activity, "com.dorvivio.android.font.wisdomlogix.fontstyles.provider", card), uri);
        assertEquals("content", uri.getScheme());
        InputStream in = new FileInputStream(card);
        assertTrue(isJpeg(in));
        in.close();
    }

    static boolean isJpeg(InputStream in) throws Exception {
        // A JPEG file begins with the start-of-image marker FF D8 followed by the FF of the next
        // marker; && stops reading at the first byte that differs.
        return in.read() == 0xFF && in.read() == 0xD8 && in.read() == 0xFF;
    }

    @Test
    public void pickedPictureComesBackCroppedSquareAsBackground() throws Exception {
        File picture = new File(activity.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A 300 by 200 PNG, wider than tall, so a square crop shows in the output size.
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        click(R.id.btnBackgroundImage);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Hands back the picked file as the gallery would; the activity answers by starting the
        // crop screen for a result.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Robolectric records started activities without running them, so the crop screen is built
        // here from the intent the details screen started.
        ActivityController<UCropActivity> cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        cropScreen.get().doneButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen.get()).getResultCode());

        File cropped = new File(activity.getCacheDir(), "fontstyles.jpg");
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // With inJustDecodeBounds only the size is read; the 300 by 200 picture must come out 200
        // by 200, a square of its shorter side.
        BitmapFactory.decodeFile(cropped.getPath(), size);
        assertEquals(200, size.outWidth);
        assertEquals(200, size.outHeight);
        InputStream in = new FileInputStream(cropped);
        assertTrue(isJpeg(in));
        in.close();

        // Red first, so the white asserted below shows that the crop result reset the background
        // colour.
        activity.backgroundLayout.setBackgroundColor(Color.RED);
        // The crop screen's result intent is delivered as the reply to the crop request.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropScreen.get()).getResultIntent());
        Bitmap shown = ((BitmapDrawable) activity.backgroundImage.getDrawable()).getBitmap();
        assertEquals(200, shown.getWidth());
        assertEquals(200, shown.getHeight());
        assertEquals(Color.WHITE, ((ColorDrawable) activity.backgroundLayout.getBackground()).getColor());
        // Pressing done both set RESULT_OK and finished the crop screen.
        assertTrue(cropScreen.get().isFinishing());
    }
}
