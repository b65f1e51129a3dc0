/*
 * Resolves the launcher activity through the package manager rather than naming a class, runs it,
 * and advances the main looper in small steps until it starts an activity, which must be
 * HomeActivity. The home screen is then built from that intent, its shown texts are printed and
 * its drawn window is saved as a PNG; native graphics mode and the fixed screen qualifiers make
 * the picture real pixels of a known size.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start of the app: launches the manifest's launcher activity, lets the splash animation play
 * to its end, and shows the screen that opened: its texts on the console, a PNG of it in target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {

    @Test
    public void launcherOpensHomeScreen() throws Exception {
        // Null when the manifest declares no launcher activity for this package.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorvivio.android.font.wisdomlogix.fontstyles");
        assertNotNull(launch);
        // The class named in the intent is loaded and checked to be an Activity, so the test
        // follows whatever the manifest names.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        // The animation is parsed off the main thread; the clock then runs it, the logo pulse
        // and the last delay.
        Intent next = null;
        // At most 1000 rounds; each sleeps 10 ms of real time so the parsing thread can progress,
        // then moves the looper clock 50 ms, a limit of about 10 s real and 50 s looper time.
        for (int i = 0; i < 1000 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull("the splash opened nothing", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish itself once it has started the home screen.
        assertTrue(splash.isFinishing());

        // The started intent was only recorded, so the home screen is built from it here.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder("Opened " + home.getClass().getSimpleName() + ":\n");
        collectTexts(root, texts);
        System.out.println(texts);

        // The qualifiers fix the screen at 360 by 640 dp, which is 720 by 1280 pixels at xhdpi's
        // 2x density.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // A path relative to the working directory; FileOutputStream throws FileNotFoundException
        // if target/ does not exist.
        File png = new File("target", "home-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
        // The home screen's scan label must be among the shown texts.
        assertTrue(texts.toString().contains(home.getString(R.string.text_home_scan)));
    }

    /**
     * Visits views in tree order and appends the text of each TextView, buttons included, that
     * isShown, which needs it and all its ancestors visible and attached to a window.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
