/*
 * Gives each tab built by TabLayoutMediator a one-character title from the matching entry of
 * FontsKeyboard.charSets, so the tab at position n shows a glyph from charSets.get(n).
 */
package keyboard.helpers;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard.FontsKeyboard;

public class TabTitleBinder implements TabLayoutMediator.TabConfigurationStrategy {
    public final FontsKeyboard keyboard;

    public TabTitleBinder(FontsKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    // Titles each tab with one glyph of its character set; some sets start with a character that is shown poorly.
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {

        // Sets starting with U+1CD0, U+1401, U+1680 or U+2190 use the element at index 26, 1, 4 or
        // 5 instead, so those sets must be at least that long. Any other set uses its first
        // element.
        if (keyboard.charSets.get(position)[0] == '\u1cd0') {
            tab.setText(new String(Character.toChars(keyboard.charSets.get(position)[26])));

        } else if (keyboard.charSets.get(position)[0] == '\u1401') {
            tab.setText(new String(Character.toChars(keyboard.charSets.get(position)[1])));

        } else if (keyboard.charSets.get(position)[0] == '\u1680') {
            tab.setText(new String(Character.toChars(keyboard.charSets.get(position)[4])));

        } else if (keyboard.charSets.get(position)[0] == '\u2190') {
            tab.setText(new String(Character.toChars(keyboard.charSets.get(position)[5])));
        } else {
            tab.setText(new String(Character.toChars(keyboard.charSets.get(position)[0])));
        }
    }
}
