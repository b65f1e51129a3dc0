/*
 * Opens each tool from HomeActivity by clicking its button and checks which activity class each
 * click starts, then shows that the keyboard status text follows FontsKeyboard being created and
 * destroyed while the home screen stays open.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard.FontsKeyboard;
import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.KeyboardTextActivity;
import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.ScanTextActivity;
import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.TextFlipActivity;
import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.TextRepeaterActivity;
import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.TextToEmojiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.ads.AppState;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void opensEachToolAndFollowsTheKeyboard() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // buttons and screens are parallel arrays: the button at index i must start the screen at
        // index i, so both need the same length and order.
        int[] buttons = {R.id.btnFonts, R.id.btnKeyboard, R.id.btnTextFlip, R.id.btnTextRepeater,
                R.id.btnTextToEmoji, R.id.btnScanText};
        Class<?>[] screens = {FontsListing.class, KeyboardTextActivity.class, TextFlipActivity.class,
                TextRepeaterActivity.class, TextToEmojiActivity.class, ScanTextActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            // The click time is static, so it is reset before each click and none of the six
            // clicks carries its timestamp into the next.
            AppState.lastClickTime = -AppState.CLICK_INTERVAL;
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity takes the oldest recorded start off the list, so each click
            // is matched with the intent it started.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        assertEquals(home.getString(R.string.text_keyboard_not_set), home.keyboardStatus.getText().toString());
        // Creating the service alone changes the text; the home screen is neither paused nor
        // resumed in between.
        ServiceController<FontsKeyboard> keyboard = Robolectric.buildService(FontsKeyboard.class).create();
        assertEquals(home.getString(R.string.text_keyboard_set), home.keyboardStatus.getText().toString());
        keyboard.destroy();
        assertEquals(home.getString(R.string.text_keyboard_not_set), home.keyboardStatus.getText().toString());
    }
}
