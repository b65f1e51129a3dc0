/*
 * Checks TextToEmojiActivity, which draws each character of the text as a pattern of rows filled
 * with the chosen emoji. setUp builds the screen visible and idles, and generate sets the text and
 * emoji, taps generate and returns the preview. The tests cover thin and thick patterns, prompts
 * for blank input, and seek bar sizing. They also cover the symbol sheet, which inserts a tapped
 * symbol at the cursor and is closed by back before back leaves the screen.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions;

import static com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.TextScreens.idle;
import static com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.TextScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ads.AppState;

@RunWith(RobolectricTestRunner.class)
public class TextToEmojiActivityTest {
    TextToEmojiActivity activity;

    @Before
    public void setUp() {
        AppState.lastClickTime = -AppState.CLICK_INTERVAL;
        // visible() attaches the screen to a window, so lists are laid out and the symbol grid has
        // a child to tap.
        activity = Robolectric.buildActivity(TextToEmojiActivity.class).setup().visible().get();
        idle();
    }

    String generate(String text, String emoji) {
        activity.nameInput.setText(text);
        activity.emojiInput.setText(emoji);
        tap(activity.generateLayout);
        return activity.previewText.getText().toString();
    }

    @Test
    public void generateFillsEachLetterPatternWithTheEmojiThinOrThick() {
        String e = "😀";
        // In this pattern "E" marks where the emoji goes; "A" draws five rows and then a blank
        // line.
        String thin = "  EEE\nE      E\nEEEEE\nE      E\nE      E\n\n";
        // A character without a pattern adds only the blank line.
        assertEquals(thin.replace("E", e) + "\n\n", generate("A?", e));
        // Switching thickness redraws the preview at once, without another generate tap.
        tap(activity.thicknessSwitch);
        String thick = "  EEEE\nEE    EE\nEEEEEE\nEE    EE\nEE    EE\n\n";
        assertEquals(thick.replace("E", e) + "\n\n", activity.previewText.getText().toString());
    }

    @Test
    public void blankTextOrEmojiGivesItsPrompt() {
        generate("", "😀");
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        generate("A", " ");
        // A whitespace-only emoji is refused like empty text, and the preview stays empty.
        assertEquals("Please enter Emoji", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.previewText.getText().toString());
    }

    @Test
    public void seekBarSizesThePreviewAndShowsItsPercent() {
        assertEquals("80%", activity.fontSizeText.getText().toString());
        activity.sizeSeekBar.setProgress(10);
        // Progress 10 shows 40% and sets a 10 sp text size, so each step is 4%, and the first 80%
        // matches progress 20.
        assertEquals("40%", activity.fontSizeText.getText().toString());
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, activity.getResources().getDisplayMetrics());
        assertEquals(px, activity.previewText.getTextSize(), 0.01f);
    }

    @Test
    public void symbolSheetPutsATappedSymbolAtTheCursorAndBackClosesItFirst() {
        tap(activity.emojiImage);
        assertEquals(View.VISIBLE, activity.symbolsLayout.getVisibility());
        assertTrue(activity.symbolTabs.getTabCount() > 0);
        activity.emojiInput.setText("ab");
        activity.emojiInput.setSelection(1);
        RecyclerView grid = activity.symbolsLayout.findViewById(R.id.recSymbols);
        tap(grid.getChildAt(0));
        // The expected symbol is built from the first code point of the first symbol group, which
        // may need a surrogate pair.
        String symbol = new String(Character.toChars(AppState.symbolGroups.get(0)[0]));
        assertEquals("a" + symbol + "b", activity.emojiInput.getText().toString());

        activity.onBackPressed();
        // A second of looper time lets the sheet finish closing before the checks; this first back
        // only closes the sheet and leaves the screen open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.symbolsLayout.getVisibility());
        TextScreens.assertBackAsksReviewAndFinishes(activity);
    }

    @Test
    public void copyAndShareActOnThePreview() {
        TextScreens.assertCopyAndShare(activity, activity.copyLayout, activity.shareLayout, activity.previewText,
                () -> generate("a", "*"));
    }
}
