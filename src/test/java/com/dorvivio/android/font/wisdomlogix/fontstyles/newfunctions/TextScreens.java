/*
 * Steps shared by the text-screen tests. tap moves the clock forward before clicking, so taps are
 * not dropped by AppState's click throttle, and then idles. assertCopyAndShare first expects copy
 * and share to refuse an empty preview, then runs fill and checks the clipboard and the share
 * chooser. reviewAsked and assertBackAsksReviewAndFinishes detect the in-app review request
 * through Robolectric's log for the "PlayCore" tag.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Steps the text screens' tests share: a tap past the click throttle, copy and share, back. */
final class TextScreens {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(View view) {
        // Each tap is one second after the last, so repeated taps on the same screen are never
        // treated as repeats.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        idle();
    }

    /** Copy and share refuse an empty preview; once fill has made one, they hand it on. */
    static void assertCopyAndShare(Activity activity, View copy, View share, TextView preview, Runnable fill) {
        tap(copy);
        tap(share);
        // Exactly two toasts are expected, so the screen must not have shown any toast before this
        // call.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No Content", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        fill.run();
        String text = preview.getText().toString();
        // fill must leave a non-empty preview, or the copy and share checks below would only
        // repeat the empty case.
        assertTrue(text.length() > 0);
        tap(copy);
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent, whose text extra must equal the preview.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The Play review library logs each request for a review flow. */
    static boolean reviewAsked() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayCore")) {
            if (item.msg.contains("requestInAppReview")) return true;
        }
        return false;
    }

    static void assertBackAsksReviewAndFinishes(Activity activity) {
        // Idling lets the review request run and be logged before the log is read.
        activity.onBackPressed();
        idle();
        assertTrue(reviewAsked());
        assertTrue(activity.isFinishing());
    }
}
