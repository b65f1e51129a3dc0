package keyboard.helpers;

import com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard.FontsKeyboard;

import app.stylish.ui.SymbolPagerAdapter;

public class KeyInputListener implements SymbolPagerAdapter.SymbolPickListener {
    public final FontsKeyboard keyboard;

    public KeyInputListener(FontsKeyboard fontsKeyboard) {
        this.keyboard = fontsKeyboard;
    }

    @Override
    public void onSymbolSelected(int codePoint) {
        // The symbol is stored as one composing part and also appended to the running text;
        // Character.toChars keeps supplementary code points as surrogate pairs.
        keyboard.composingParts.add(String.valueOf(Character.toChars(codePoint)));
        keyboard.composingText.append(String.valueOf(Character.toChars(codePoint)));

        // This sets the whole composing text, not just the new symbol; with no input connection
        // only the buffers grow.
        if (keyboard.getCurrentInputConnection() != null) {
            keyboard.getCurrentInputConnection().setComposingText(keyboard.composingText, 1);
        }

    }
}
