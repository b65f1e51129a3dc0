/*
 * Follows the scan flow from CameraActivity through the ScanResultActivity line list to the
 * ScanTextResultActivity names screen, plus the ScanTextActivity start screen. hand feeds text
 * blocks to the camera's recognizer as one detection, and started reads the next launched intent
 * as a class name or, for an intent without a component, its data string. rows binds every adapter
 * position to read each styled name. setUp resets the click throttle and interstitial state and
 * turns on real spinner selection, and tearDown clears that property so it does not reach other
 * test classes.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import app.ads.AppState;
import app.stylish.ui.StylishTextAdapter;
import model.FontStyle;

/** The scan jobs: camera to result list, stylish names, and the start screen. */
@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {

    @Before
    public void setUp() {
        // Setting the last click a full interval before time zero means the first click is never
        // rejected as too soon.
        AppState.lastClickTime = -AppState.CLICK_INTERVAL;
        AdManager.interstitialAd = null;
        AdManager.interstitialCount = 2;
        // A spinner reports its selection on layout, as on a device, not inside setSelection.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each string becomes one TextBlock keyed by its index; no strings give an empty detection,
     * which the camera must drop.
     */
    static void hand(CameraActivity camera, String... texts) {
        SparseArray<TextBlock> blocks = new SparseArray<>();
        for (int i = 0; i < texts.length; i++) blocks.put(i, new TextBlock(texts[i]));
        camera.textRecognizer.handDetections(new Detector.Detections<>(blocks));
        idle();
    }

    /**
     * Returns null when nothing was started, so a check for "no activity started" can compare with
     * null.
     */
    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? next.getDataString() : next.getComponent().getClassName();
    }

    static String text(View row) {
        return ((TextView) row.findViewById(R.id.item_text)).getText().toString();
    }

    @Test
    public void detectionsOpenOneRowPerLineAndARowOpensItsNames() {
        // The permission is granted before the camera is built, so the camera starts recognizing
        // without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // Frames within the start-up delay, and frames without text, are dropped.
        hand(camera, "Early");
        // Two seconds of looper time pass the camera's start-up delay, so the later frames are
        // handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        hand(camera);
        assertNull(shadowOf(camera).getNextStartedActivity());
        // The first block splits into the lines "Hello" and "World", and with "Bye" this gives the
        // three rows checked below.
        hand(camera, "Hello\nWorld", "Bye");
        Intent next = shadowOf(camera).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(camera.isFinishing());

        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, next).setup().get();
        idle();
        assertEquals(3, result.recyclerView.getChildCount());
        assertEquals("World", ((TextView) result.recyclerView.getChildAt(1)).getText().toString());

        // With an interstitial set, tapping a row shows it and opens the names screen with that
        // row's text.
        InterstitialAd ad = new InterstitialAd();
        AdManager.interstitialAd = ad;
        result.recyclerView.getChildAt(1).performClick();
        next = shadowOf(result).getNextStartedActivity();
        assertEquals(ScanTextResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("World", next.getStringExtra("stylishText"));
        assertTrue(ad.shown);
        // Back from the line list goes to the start screen rather than back to the camera.
        result.onBackPressed();
        assertEquals(ScanTextActivity.class.getName(), started(result));
    }

    @Test
    public void cameraWaitsForThePermission() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(camera).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // -1 is PackageManager.PERMISSION_DENIED, and the 0 passed below is PERMISSION_GRANTED.
        camera.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{-1});
        // A denial leaves the recognizer unset and only shows a toast.
        assertNull(camera.textRecognizer);
        assertEquals("Please allow permissions", ShadowToast.getTextOfLatestToast());
        shadowOf(camera.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        camera.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{0});
        // A grant at run time starts the scanning delay as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        hand(camera, "Hi");
        assertEquals(ScanResultActivity.class.getName(), started(camera));
        camera.onBackPressed();
        assertEquals(ScanTextActivity.class.getName(), started(camera));
    }

    static ScanTextResultActivity names(String text) {
        ScanTextResultActivity names = Robolectric.buildActivity(ScanTextResultActivity.class,
                new Intent().putExtra("stylishText", text)).setup().get();
        idle();
        return names;
    }

    /** Every row's text, bound as the list binds it; the first shown row must agree. */
    static List<String> rows(ScanTextResultActivity names) {
        List<String> texts = new ArrayList<>();
        // One holder is created and re-bound for each position, so rows that are not laid out on
        // screen are read as well.
        StylishTextAdapter.StylishViewHolder holder = (StylishTextAdapter.StylishViewHolder) names.adapter.createViewHolder(names.namesList, 0);
        for (int i = 0; i < names.adapter.getItemCount(); i++) {
            names.adapter.bindViewHolder(holder, i);
            texts.add(holder.text.getText().toString());
        }
        assertEquals(texts.get(0), text(names.namesList.getChildAt(0)));
        return texts;
    }

    @Test
    public void prefixSuffixAndTextRestyleEveryRow() {
        ScanTextResultActivity names = names("ab");
        List<String> ab = rows(names);
        assertEquals(AppState.styleList.size(), ab.size());
        assertTrue(ab.size() > 1);
        for (int i = 0; i < ab.size(); i++) {
            FontStyle style = AppState.styleList.get(i);
            // For a plain style the expected row is the characters at positions 26 and 27 joined,
            // swapped for a reversed style; a custom style goes through AppState.applyStyle
            // instead.
            String a = style.characters.optString(26), b = style.characters.optString(27);
            assertEquals(style.custom ? AppState.applyStyle("ab", style) : style.reversed ? b + a : a + b, ab.get(i));
        }

        names.preSpinner.setSelection(1);
        names.postSpinner.setSelection(2);
        // With real spinner selection, the selection is reported during layout, so the looper must
        // idle before the rows change.
        idle();
        List<String> decorated = rows(names);
        // Prefix item 1 and suffix item 2 wrap every row, as in "꧁" + row + "彡★".
        for (int i = 0; i < ab.size(); i++) assertEquals("꧁" + ab.get(i) + "彡★", decorated.get(i));
        names.preSpinner.setSelection(0);
        idle();
        // Clearing only the prefix keeps the suffix on the row.
        assertEquals(ab.get(0) + "彡★", rows(names).get(0));

        // Blank text previews "Nick Name".
        names.postSpinner.setSelection(0);
        names.nameField.setText("Nick Name");
        idle();
        List<String> nick = rows(names);
        names.nameField.setText("  ");
        idle();
        // Whitespace-only text gives the same rows as "Nick Name", and those rows differ from the
        // "ab" rows.
        assertEquals(nick, rows(names));
        for (int i = 0; i < ab.size(); i++) assertNotEquals(ab.get(i), nick.get(i));
    }

    @Test
    public void copyAndShareTheRowsText() {
        ScanTextResultActivity names = names("Hi");
        ClipboardManager clipboard = names.getSystemService(ClipboardManager.class);
        // Two different rows, so the copied text shows which row won.
        View row = names.namesList.getChildAt(0), other = names.namesList.getChildAt(1);
        row.findViewById(R.id.imgCopy).performClick();
        assertEquals(text(row), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        // A long press copies at once; a tap within the click interval is ignored.
        other.performLongClick();
        row.findViewById(R.id.imgCopy).performClick();
        // The tap came within the click interval after the long press, so the clipboard still
        // holds the long-pressed row.
        assertEquals(text(other), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Moving the clock one second past the earlier clicks lets the share tap through the
        // throttle.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        row.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(names).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text(row), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void startScreenShowsItsItemAndOpensLinks() throws InterruptedException {
        ScanTextActivity start = Robolectric.buildActivity(ScanTextActivity.class).setup().get();
        start.imageView.performClick();
        // Before the image has loaded, a tap opens the default store link.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.sampleapp", started(start));
        // Glide decodes on its own threads and delivers on the main looper.
        for (int i = 0; i < 250 && start.imageView.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(start.imageLoaded);
        assertNotNull(start.imageView.getDrawable());
        start.imageView.performClick();
        // Once the image is shown, the same tap opens the promoted app's link instead.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.scanpromo", started(start));
        start.findViewById(R.id.btnScan).performClick();
        assertEquals(CameraActivity.class.getName(), started(start));
        // The scan button starts the camera and closes the start screen.
        assertTrue(start.isFinishing());
    }
}
