/*
 * Checks that TextRepeaterActivity repeats styled text the requested number of times. pick selects
 * the first non-custom style with the wanted reversed flag in the font spinner, and styled builds
 * the expected text by looking up each character's index in AppState.letterKeys in the style's
 * characters. generate fills the text and count, taps generate and reads the preview. The index,
 * space and line options change what is added around each copy, and blank or unusable input gives
 * a toast with an empty preview.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions;

import static com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.TextScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.ads.AppState;
import model.FontStyle;

@RunWith(RobolectricTestRunner.class)
public class TextRepeaterActivityTest {
    TextRepeaterActivity activity;

    @Before
    public void setUp() {
        AppState.lastClickTime = -AppState.CLICK_INTERVAL;
        activity = Robolectric.setupActivity(TextRepeaterActivity.class);
    }

    /** Picks the first style of the kind asked for in the spinner; returns its index. */
    int pick(boolean reversed) {
        int i = 0;
        while (AppState.styleList.get(i).custom || AppState.styleList.get(i).reversed != reversed) i++;
        activity.fontSpinner.setSelection(i);
        TextScreens.idle();
        return i;
    }

    /** The text in a style: each key replaced by the style's character at the key's index. */
    static String styled(FontStyle style, String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) {
            // A character that is not in letterKeys gives index -1, so the test only styles
            // letters the key list holds.
            out.append(style.characters.optString(Arrays.asList(AppState.letterKeys).indexOf("" + c)));
        }
        return out.toString();
    }

    String generate(String text, String count) {
        activity.nameInput.setText(text);
        activity.countInput.setText(count);
        tap(activity.generateLayout);
        return activity.previewText.getText().toString();
    }

    @Test
    public void generateRepeatsTheStyledTextWithTheIndex() {
        assertEquals(AppState.styleList.size(), activity.fontSpinner.getAdapter().getCount());
        int i = pick(false);
        FontStyle style = AppState.styleList.get(i);
        // Each spinner item shows the word "Style" in its own style.
        assertEquals(styled(style, "Style"), activity.fontSpinner.getAdapter().getItem(i));
        tap(activity.indexLayout);
        assertEquals(R.drawable.radio_selected_back, shadowOf(activity.indexLayout.getBackground()).getCreatedFromResId());
        String hi = styled(style, "hi");
        // With the index option on and count 3, each copy is preceded by its number and a space
        // and no separator follows: "1 hi2 hi3 hi" in the style.
        assertEquals("1 " + hi + "2 " + hi + "3 " + hi, generate("hi", "3"));
    }

    @Test
    public void reversedStylesReadBackwardsAndSpaceAndLineEndEachCopy() {
        FontStyle style = AppState.styleList.get(pick(true));
        tap(activity.spaceLayout);
        tap(activity.lineLayout);
        // A reversed style writes "hi" as "ih", and space plus line end each copy with " \n";
        // count 2 gives two such copies.
        String copy = styled(style, "ih") + " \n";
        assertEquals(copy + copy, generate("hi", "2"));
    }

    @Test
    public void blankTextOrCountGivesItsPrompt() {
        // Whitespace-only text counts as no text.
        generate(" ", "3");
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        generate("hi", "");
        assertEquals("Please enter repeat count", ShadowToast.getTextOfLatestToast());
        // A rejected generate leaves the preview empty.
        assertEquals("", activity.previewText.getText().toString());
        ShadowToast.reset();
        generate("hi", "99999999999");                            // more than an int holds
        assertEquals("Please enter repeat count", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.previewText.getText().toString());
        assertEquals(generate("hi", "2"), generate("hi", " 2 "));    // spaces around the count
    }

    @Test
    public void copyAndShareActOnThePreview() {
        TextScreens.assertCopyAndShare(activity, activity.copyLayout, activity.shareLayout, activity.previewText,
                () -> generate("hi", "2"));
    }

    @Test
    public void backAsksForAReviewAndFinishes() {
        TextScreens.assertBackAsksReviewAndFinishes(activity);
    }
}
