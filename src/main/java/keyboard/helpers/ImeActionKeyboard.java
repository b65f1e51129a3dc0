/*
 * Extends the platform Keyboard so that every key parsed from the layout XML becomes an OffsetKey,
 * and the key with code 10 is kept as enterKey. applyActionIcon reads the editor's imeOptions,
 * gives that key a matching icon and records the action in imeAction. The superclass constructor
 * parses the layout and calls createKeyFromXml, so enterKey is set before this constructor's own
 * lines run. enterKey must keep having no field initializer, because initializers run after
 * super() and would clear it. On a layout without a code-10 key, applyActionIcon does nothing.
 */
package keyboard.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

public class ImeActionKeyboard extends Keyboard {

    public Key enterKey;
    public Context context;

    /**
     * 0 means that none of the five handled actions applies. It is set together with the icon in
     * applyActionIcon.
     */
    public int imeAction = 0;

    public ImeActionKeyboard(final Context context, final int xmlLayoutResId) {
        super(context, xmlLayoutResId);
        this.context = context;
    }

    public static class OffsetKey extends Keyboard.Key {

        public OffsetKey(final Resources res, final Row parent, final int x, final int y, XmlResourceParser parser) {
            super(res, parent, x, y, parser);
        }

        /**
         * For a cancel key spanning y 100 to 150, a touch at y 155 is tested as 145 and hits,
         * while a touch at y 102 is tested as 92 and misses.
         */
        @Override
        public boolean isInside(final int tx, final int ty) {
            // Moves the touch area of the cancel key 10 pixels down.
            final int offset;
            if (codes[0] == Keyboard.KEYCODE_CANCEL)
                offset = 10;
            else
                offset = 0;
            return super.isInside(tx, ty - offset);
        }

    }

    public void applyActionIcon(final Resources res, int imeOptions) {
        if (enterKey == null) return;
        final Drawable newIcon;
        // Keeps the action bits plus the no-enter-action flag. IME_ACTION_SEARCH alone selects the
        // search icon. The same action with IME_FLAG_NO_ENTER_ACTION set matches no case and falls
        // to the plain return icon.
        int action = imeOptions & (EditorInfo.IME_MASK_ACTION |
                EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        switch (action) {
            case EditorInfo.IME_ACTION_GO:
                imeAction = EditorInfo.IME_ACTION_GO;
                newIcon = res.getDrawable(R.drawable.syn_ic_keyboard_go);
                // The key view draws a label instead of an icon whenever a label is present, so
                // the label is cleared for the new icon to show.
                enterKey.iconPreview = null;
                enterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_NEXT:
                imeAction = EditorInfo.IME_ACTION_NEXT;
                newIcon = res.getDrawable(R.drawable.syn_ic_keyboard_next);
                enterKey.iconPreview = null;
                enterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_DONE:
                imeAction = EditorInfo.IME_ACTION_DONE;
                newIcon = res.getDrawable(R.drawable.syn_ic_keyboard_done);
                enterKey.iconPreview = null;
                enterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                imeAction = EditorInfo.IME_ACTION_SEARCH;
                newIcon = res.getDrawable(R.drawable.syn_ic_keyboard_search);
                enterKey.iconPreview = null;
                enterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                imeAction = EditorInfo.IME_ACTION_SEND;
                newIcon = res.getDrawable(R.drawable.syn_ic_keyboard_send);
                enterKey.iconPreview = null;
                enterKey.label = null;
                break;
            default:
                imeAction = 0;
                newIcon = res.getDrawable(R.drawable.sym_ic_keyboard_return);
                enterKey.label = null;
                break;
        }
        enterKey.icon = newIcon;

    }

    /**
     * Called by the superclass once per key while it parses the layout. If several keys have code
     * 10 (newline), the last one parsed ends up as enterKey.
     */
    @Override
    public Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        final Keyboard.Key key = new OffsetKey(res, parent, x, y, parser);
        if (key.codes[0] == 10) {
            enterKey = key;
        } else if (key.codes[0] == 32) {
            // the space key is used as created
        } else if (key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE) {
            new OffsetKey(res, parent, x, y, parser);
        } else if (key.codes[0] == -101) {
            new OffsetKey(res, parent, x, y, parser);
        }
        return key;
    }
}
