package keyboard.helpers;

import android.content.Context;
import android.content.res.Resources;

/**
 * A layout of the styled keyboard, built from one of its XML keyboards; it keeps the editor's IME
 * options and shows the matching action on its enter key.
 */
public class StyleKeyboard extends ImeActionKeyboard {

    public int imeOptions;

    public StyleKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public void setImeOptions(Resources res, int options) {
        imeOptions = options;
        applyActionIcon(res, options);
    }
}
