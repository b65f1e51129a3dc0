/*
 * Loads a drawable through the keyboard view's resources and wraps it with DrawableCompat, so
 * callers can tint it on every supported API level.
 */
package keyboard.helpers;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard.FontsLatinKeyboardView;

public final class KeyboardDrawables {

    public static Drawable wrapDrawable(FontsLatinKeyboardView keyboardView, int drawableId) {
        Drawable newDrawable = keyboardView.getResources().getDrawable(drawableId);
        newDrawable = DrawableCompat.wrap(newDrawable);
        return newDrawable;
    }

}
