/*
 * Types text into TextFlipActivity and taps each of its four option icons. It checks the rewritten
 * preview and that the tapped icon alone has the selected background. option taps through
 * TextScreens.tap, which first moves the clock past the click throttle, and returns the preview
 * text. background reads the drawable resource the icon's background was created from. Copy, share
 * and back use the shared checks in TextScreens.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions;

import static com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.TextScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.AppState;

@RunWith(RobolectricTestRunner.class)
public class TextFlipActivityTest {
    TextFlipActivity activity;

    @Before
    public void setUp() {
        // The throttle is reset before the screen is created, so the first tap in each test
        // counts.
        AppState.lastClickTime = -AppState.CLICK_INTERVAL;
        activity = Robolectric.setupActivity(TextFlipActivity.class);
    }

    String option(ImageView icon) {
        tap(icon);
        return activity.previewText.getText().toString();
    }

    static int background(ImageView icon) {
        return shadowOf(icon.getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachOptionRewritesTheTypedTextAndShowsSelected() {
        activity.nameInput.setText("ab c");
        // Flip reverses the order and turns each character over: "ab c" becomes "ɔ qɐ".
        assertEquals("ɔ qɐ", option(activity.flipIcon));
        assertEquals(R.drawable.flip_text_options_back_selected, background(activity.flipIcon));
        assertEquals("ɔ dɒ", option(activity.mirrorIcon));
        // Choosing mirror returns flip's icon to the plain background, so only one option is
        // marked at a time.
        assertEquals(R.drawable.flip_text_options_back, background(activity.flipIcon));
        assertEquals(R.drawable.flip_text_options_back_selected, background(activity.mirrorIcon));
        // Upside turns the characters over but keeps their order, while reverse only reverses the
        // order.
        assertEquals("ɐp c", option(activity.upsideIcon));
        assertEquals("c ba", option(activity.reverseIcon));
        assertEquals(R.drawable.flip_text_options_back, background(activity.upsideIcon));
        assertEquals(R.drawable.flip_text_options_back_selected, background(activity.reverseIcon));
    }

    @Test
    public void copyAndShareActOnThePreview() {
        TextScreens.assertCopyAndShare(activity, activity.copyLayout, activity.shareLayout, activity.previewText, () -> {
            activity.nameInput.setText("Hi!");
            assertEquals("¡ᴉH", option(activity.flipIcon));
        });
    }

    @Test
    public void backAsksForAReviewAndFinishes() {
        TextScreens.assertBackAsksReviewAndFinishes(activity);
    }
}
