/*
 * Draws a keyboard whose keys are repainted over the standard KeyboardView rendering, using key
 * shape, corner radius, alpha, fill colour and label colour read from preferences on every draw.
 * onDraw lets the superclass paint first. It then walks every key of the current keyboard, fills a
 * GradientDrawable behind each one and draws either its label text or an icon chosen by key code;
 * the Enter icon follows the IME action stored on the ImeActionKeyboard. A pressed key is painted
 * a second time with fill and label colours exchanged. A long press on the emoji key is turned
 * into a separate key code, and a subtype change only forces a full redraw.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodSubtype;

import androidx.core.graphics.drawable.DrawableCompat;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import app.prefs.PrefsUtils;

import keyboard.helpers.ImeActionKeyboard;
import keyboard.helpers.KeyboardConstants;
import keyboard.helpers.KeyboardDrawables;

import app.ads.AppState;

public class FontsLatinKeyboardView extends KeyboardView  {

    /**
     * Kept from the constructor so onDraw can read preferences and the theme option on each draw.
     */
    public Context context;

    public FontsLatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
       this.context = context;
    }

    /**
     * Every preference is read afresh on each call, so a changed setting shows at the next
     * invalidate without rebuilding the keyboard. One Paint is shared by all keys, so each branch
     * below must set its colour or shader before anything is drawn with it.
     */
    @Override
    public void onDraw(Canvas canvas) {
        // The superclass draws first, so everything below is painted over the stock keys and
        // labels.
        super.onDraw(canvas);

        int keyShape = PrefsUtils.getInt(context,KeyboardConstants.KEY_SHAPE_TYPE,1);
        // Radius and alpha are stored as strings and parsed here, with defaults of 15 and 255; a
        // stored string that is not a number makes parseFloat throw NumberFormatException.
        float keyCurv = Float.parseFloat(PrefsUtils.getString(context,KeyboardConstants.KEY_CORNER_RADIUS,""+ 15));
        float keyAlpha = Float.parseFloat(PrefsUtils.getString(context,KeyboardConstants.KEY_ALPHA,""+ 255));

        int keyFillType = PrefsUtils.getInt(context,KeyboardConstants.KEY_FILL_TYPE,1);
        // A solid fill value is a colour integer as decimal text, where 0 means use the theme
        // default. A gradient fill value is two colour strings separated by a comma, top colour
        // first.
        String keyFillValue = PrefsUtils.getString(context,KeyboardConstants.KEY_FILL_VALUE,""+ 0);

        int labelColorType = PrefsUtils.getInt(context,KeyboardConstants.LABEL_COLOR_TYPE,1);
        // Label colour values follow the same format as fill values: a decimal colour integer with
        // 0 for the theme default, or two comma-separated colour strings.
        String labelColorValue = PrefsUtils.getString(context,KeyboardConstants.LABEL_COLOR_VALUE,""+ 0);

        // The same paint draws labels and icon bitmaps and, for a pressed key, carries the fill
        // colour instead of the label colour.
        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        // Text size is in raw pixels and is not scaled by screen density.
        paint.setTextSize(52);
        paint.setAntiAlias(true);

        // The theme option only chooses fallback colours when a stored colour is 0. Option 0,
        // THEME_LIGHT and THEME_DARK each have their own defaults; any other option leaves the
        // colour at 0.
        int themeOption = AppState.getThemeOption(context);
        for (Keyboard.Key key : getKeyboard().getKeys()) {

            // Also used later to tint icons, so it must hold the label colour for both solid and
            // gradient labels; it stays 0 when the label type is neither.
            int label_color=0;
            if (labelColorType == KeyboardConstants.COLOR_SOLID) {
                // A stored 0 means no custom colour, so the theme default is substituted below.
                label_color = Integer.parseInt(labelColorValue);
                if (label_color == 0) {
                    if (themeOption == 0){label_color = Color.parseColor("#00ab4a");}
                    else if (themeOption == AppState.THEME_LIGHT){label_color = Color.parseColor("#272727");}
                    else if (themeOption == AppState.THEME_DARK){label_color = Color.parseColor("#FBFBFB");}
                }
                paint.setColor(label_color);
                // Clearing the shader is needed because a pressed key drawn earlier in this loop
                // may have left a gradient shader on the shared paint.
                paint.setShader(null);
            }
            else if (labelColorType == KeyboardConstants.COLOR_GRADIENT) {

                String[] gradientColor = labelColorValue.split(",");
                // The second (bottom) gradient colour doubles as label_color, so icons are tinted
                // with it.
                label_color = Color.parseColor(gradientColor[1]);

                // The gradient runs vertically from y 0 to a y equal to the canvas width, in
                // canvas coordinates rather than per key, so all labels share one sweep. For a
                // 1080 px wide canvas, a label at y 540 gets the midpoint colour and anything
                // below y 1080 is clamped to the second colour.
                Shader textShader1 = new LinearGradient(0, 0, 0, canvas.getWidth(),
                        Color.parseColor(gradientColor[0]),
                        Color.parseColor(gradientColor[1]),
                        Shader.TileMode.CLAMP);
                paint.setShader(textShader1);
            }


            GradientDrawable gd;
            // A new drawable is built for every key because shape, alpha and bounds are set on it
            // per key.
            if (keyFillType == KeyboardConstants.FILL_SOLID) {
                int bgcolor = Integer.parseInt(keyFillValue);
                if (bgcolor == 0) {
                    if (themeOption == 0){bgcolor = Color.parseColor("#1C1C1C");}
                    else if (themeOption == AppState.THEME_LIGHT){bgcolor = Color.parseColor("#FDFDFD");}
                    else if (themeOption == AppState.THEME_DARK){bgcolor = Color.parseColor("#2D2D2D");}
                }
                // creating a linear gradient drawable
                gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { bgcolor, bgcolor });
            }
            else{
                // Any fill type other than FILL_SOLID is read as a two-colour gradient, so the
                // stored value must contain a comma; with fewer than two parts the index access
                // throws ArrayIndexOutOfBoundsException.
                String[] gradientColor = keyFillValue.split(",");
                // creating a linear gradient drawable
                gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.parseColor(gradientColor[0]), Color.parseColor(gradientColor[1]) });
            }
            final CharSequence keyLabel = key.label;
            // Alpha runs from 0 to 255 and the float is truncated, so a stored 127.9 becomes 127.
            gd.setAlpha((int)keyAlpha);
            if (keyShape == KeyboardConstants.SHAPE_ROUNDED) {
                // here we are setting our shape to be rectangle
                gd.setShape(GradientDrawable.RECTANGLE);
                // The corner radius is in pixels and comes from the stored preference.
                gd.setCornerRadius(keyCurv);
            }
            else if (keyShape == KeyboardConstants.SHAPE_CIRCLE) {
                // here we are setting our shape to oval
                gd.setShape(GradientDrawable.OVAL);

            }
            else{
                // For any shape other than rounded or circle, the fill is made fully transparent
                // but still drawn, so only labels and icons show.
                gd.setAlpha(0);

            }
            // Circle mode draws a circle whose diameter is min(width, height), centred in the key.
            // The space key (code 32) is the exception: it gets a rectangle with a fixed 35 px
            // corner radius across the whole key.
            if (keyShape == KeyboardConstants.SHAPE_CIRCLE) {

                if(key.codes[0] == 32){
                    gd.setShape(GradientDrawable.RECTANGLE);
                    gd.setCornerRadius(35);
                    gd.setBounds(key.x, key.y, (key.x + key.width) + 0, (key.y + key.height) + 0);
                }
                else{
                    gd.setShape(GradientDrawable.OVAL);

                    // Example: a 100 x 150 key at (0, 0) is taller than it is wide, so the circle
                    // is 100 across, with top 75 - 50 = 25 and bottom 75 + 50 = 125.
                    if (key.width < key.height) {
                        gd.setSize(key.width, key.width);
                        gd.setBounds(key.x, (key.y + (key.height / 2)) - (key.width / 2) + 0, key.x + (key.width), (key.y + (key.height / 2)) + (key.width / 2) + 0);
                    } else{
                        // Otherwise the height limits the diameter: a 150 x 100 key at (0, 0) gets
                        // left 75 - 50 = 25 and right 125.
                        gd.setSize(key.height, key.height);
                        gd.setBounds((key.x + (key.width / 2)) - (key.height / 2), key.y + 0, (key.x + (key.width / 2)) + (key.height / 2) , key.y + key.height + 0 );
                    }
                }

            } else {
                // Rounded and hidden keys fill their whole key rectangle.
                gd.setBounds(key.x,key.y+ 0,key.x+key.width,key.y+key.height+0);
            }

            gd.draw(canvas);

            // Keys with a label get text; keys without one get an icon.
            if (keyLabel != null) {

                // The paint's CENTER alignment centres the text horizontally, and the baseline
                // sits 15 px below the key's vertical centre.
                final String label = keyLabel.toString();
                // draw the text
                canvas.drawText(label,
                        key.x + (key.width / 2) ,
                        key.y + (key.height / 2) + 15 +0,
                        paint);
            }
            else {
                Drawable iconToDraw = null;
                // With no icon in the layout, the icon is chosen by key code. Codes not listed
                // leave it null and fall through to the emoji drawable below.
                if (key.icon == null){
                    switch(key.codes[0]) {
                        case Keyboard.KEYCODE_SHIFT:
                            iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.sym_ic_keyboard_shift);
                            break;
                        case Keyboard.KEYCODE_DELETE:
                            iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.sym_ic_keyboard_backspace);
                            break;
                        // emoji key
                        case -3:
                            iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.ic_insert_emoticon_green_24dp);
                            break;
                        case Keyboard.KEYCODE_MODE_CHANGE:
                            iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.sym_ic_keyboard_123);
                            break;
                        case -101:
                            iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.sym_ic_keyboard_language_switch);
                            break;

                        case 32:
                            iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.sym_ic_keyboard_space_bar);
                            break;

                        // enter key: icon follows the editor's IME action
                        case 10:
                            // The current keyboard must be an ImeActionKeyboard whenever an Enter
                            // key is drawn, otherwise this cast throws ClassCastException.
                            ImeActionKeyboard imeOptionsKeyboard = (ImeActionKeyboard) getKeyboard();
                            int imeAction = imeOptionsKeyboard.imeAction;
                            // The mask keeps IME_FLAG_NO_ENTER_ACTION along with the action bits,
                            // so when that flag is set the value matches none of the cases and the
                            // plain return icon is used. For example, IME_ACTION_SEARCH alone
                            // gives the search icon, but SEARCH with the flag falls to default.
                            switch (imeAction &
                                    (EditorInfo.IME_FLAG_NO_ENTER_ACTION |
                                            EditorInfo.IME_MASK_ACTION)) {
                                case EditorInfo.IME_ACTION_GO:
                                    iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_go);
                                    break;

                                case EditorInfo.IME_ACTION_NEXT:

                                    iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_next);
                                    break;

                                case EditorInfo.IME_ACTION_SEARCH:
                                    iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_search);
                                    break;
                                case EditorInfo.IME_ACTION_SEND:
                                    iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_send);
                                    break;
                                case EditorInfo.IME_ACTION_DONE:
                                    iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_done);
                                    break;
                                default:
                                    iconToDraw = KeyboardDrawables.wrapDrawable(this, R.drawable.sym_ic_keyboard_return);
                                    break;
                            }
                            break;
                    }
                }
                else {
                    // An icon from the layout is used as is, except on the Enter key, whose icon
                    // is still replaced to follow the IME action.
                    iconToDraw = DrawableCompat.wrap(key.icon);

                    switch(key.codes[0]) {
                        case 10:
                            ImeActionKeyboard imeOptionsKeyboard = (ImeActionKeyboard) getKeyboard();
                            int imeAction = imeOptionsKeyboard.imeAction;
                            switch (imeAction &
                                    (EditorInfo.IME_FLAG_NO_ENTER_ACTION |
                                            EditorInfo.IME_MASK_ACTION)) {
                                case EditorInfo.IME_ACTION_GO:
                                    iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_go);
                                    break;

                                case EditorInfo.IME_ACTION_NEXT:

                                    iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_next);
                                    break;

                                case EditorInfo.IME_ACTION_SEARCH:
                                    iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_search);
                                    break;
                                case EditorInfo.IME_ACTION_SEND:
                                    iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_send);
                                    break;
                                case EditorInfo.IME_ACTION_DONE:
                                    iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_done);
                                    break;
                                default:
                                    iconToDraw = KeyboardDrawables.wrapDrawable(this, R.drawable.sym_ic_keyboard_return);
                                    break;
                            }
                            break;
                    }
                }

                // Fallback for any icon key whose code has no entry above.
                if(iconToDraw == null) {
                    iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.ic_insert_emoticon_green_24dp);
                }

                DrawableCompat.setTint(iconToDraw, label_color);
                // The ALPHA_8 bitmap keeps only the icon's coverage, at the drawable's intrinsic
                // pixel size. When the bitmap is drawn, the paint's current colour or shader fills
                // it, so icons take the label colour here and the fill colour on a pressed key.
                Bitmap bmp = Bitmap.createBitmap(iconToDraw.getIntrinsicWidth(), iconToDraw.getIntrinsicHeight(), Bitmap.Config.ALPHA_8);
                Canvas iconCanvas = new Canvas(bmp);

                iconToDraw.setBounds(0, 0, iconCanvas.getWidth(), iconCanvas.getHeight());
                iconToDraw.draw(iconCanvas);

                // Centres the bitmap in the key: a 72 px icon in a 100 px wide key at x 0 starts
                // at 50 - 36 = 14.
                canvas.drawBitmap(bmp, key.x + (key.width / 2) - (bmp.getWidth() / 2), key.y + (key.height / 2) - (bmp.getHeight() / 2), paint);
            }

            // a pressed key is drawn again with label and fill colours swapped
            if(key.pressed) {
                // The pressed fill is rebuilt from the label colours, replacing gd. If the label
                // type is neither solid nor gradient, the normal-state drawable is reused.
                if (labelColorType == KeyboardConstants.COLOR_SOLID) {
                    label_color = Integer.parseInt(labelColorValue);
                    if (label_color == 0) {
                        if (themeOption == 0){label_color = Color.parseColor("#00ab4a");}
                        else if (themeOption == AppState.THEME_LIGHT){label_color = Color.parseColor("#272727");}
                        else if (themeOption == AppState.THEME_DARK){label_color = Color.parseColor("#FBFBFB");}
                    }
                    gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { label_color, label_color });
                }
                else if (labelColorType == KeyboardConstants.COLOR_GRADIENT) {
                    String[] gradientColor = labelColorValue.split(",");
                    label_color = Color.parseColor(gradientColor[1]);
                    gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.parseColor(gradientColor[0]), Color.parseColor(gradientColor[1]) });
                }

                // The paint now takes the fill colour, so the pressed label or icon is drawn in
                // what is normally the key background colour.
                if (keyFillType == KeyboardConstants.FILL_SOLID) {
                    int bgcolor = Integer.parseInt(keyFillValue);
                    if (bgcolor == 0) {
                        if (themeOption == 0){bgcolor = Color.parseColor("#1C1C1C");}
                        else if (themeOption == AppState.THEME_LIGHT){bgcolor = Color.parseColor("#FDFDFD");}
                        else if (themeOption == AppState.THEME_DARK){bgcolor = Color.parseColor("#2D2D2D");}
                    }
                    paint.setColor(bgcolor);
                    paint.setShader(null);
                }
                else{
                    String[] gradientColor = keyFillValue.split(",");
                    // Uses the same canvas-wide vertical sweep as the normal label gradient, built
                    // from the fill colours.
                    Shader textShader2 = new LinearGradient(0, 0, 0, canvas.getWidth(),
                            Color.parseColor(gradientColor[0]),
                            Color.parseColor(gradientColor[1]),
                            Shader.TileMode.CLAMP);
                    paint.setShader(textShader2);
                }

                // labelled keys are raised above the key while pressed, icon keys stay in place
                int pressedoff_set = -100;
                // A labelled key shifts up by 100 px, both its fill and its text. An icon key gets
                // an offset of 0 and is redrawn in place.
                if (keyLabel == null) {
                    pressedoff_set = 0;
                }
                // Shape and alpha rules match the normal pass.
                gd.setAlpha((int)keyAlpha);
                if (keyShape == KeyboardConstants.SHAPE_ROUNDED) {
                    // here we are setting our shape to be rectangle
                    gd.setShape(GradientDrawable.RECTANGLE);
                    gd.setCornerRadius(keyCurv);
                }
                else if (keyShape == KeyboardConstants.SHAPE_CIRCLE) {
                    // here we are setting our shape to oval
                    gd.setShape(GradientDrawable.OVAL);

                }
                else{
                    gd.setAlpha(0);

                }
                if (keyShape == KeyboardConstants.SHAPE_CIRCLE) {

                    // For the space key the offset is added to right and bottom only, so a
                    // labelled space key shrinks by 100 px in each direction instead of moving.
                    if(key.codes[0] == 32){
                        gd.setShape(GradientDrawable.RECTANGLE);
                        gd.setCornerRadius(35);
                        gd.setBounds(key.x, key.y, (key.x + key.width) + pressedoff_set, (key.y + key.height) + pressedoff_set );
                    }
                    else{gd.setShape(GradientDrawable.OVAL);

                        // Circular keys move up by the offset, with the same centring as in the
                        // normal pass.
                        if (key.width < key.height) {
                            gd.setSize(key.width, key.width);
                            gd.setBounds(key.x, (key.y + (key.height / 2)) - (key.width / 2) + pressedoff_set, (key.x) + (key.width),
                                    (key.y + (key.height / 2)) + (key.width / 2) + pressedoff_set);
                        } else {
                            gd.setSize(key.height, key.height);
                            gd.setBounds((key.x + (key.width / 2)) - (key.height / 2), key.y + pressedoff_set,
                                    (key.x + (key.width / 2)) + (key.height / 2), (key.y) + (key.height) + (pressedoff_set));
                        }
                    }
                } else {
                    // Example: a labelled key at y 300 that is 150 px tall is redrawn from y 200
                    // to y 350.
                    gd.setBounds(key.x,key.y+ pressedoff_set,key.x+key.width,key.y+key.height+pressedoff_set);
                }
                gd.draw(canvas);

                // Pressed text uses the swapped paint, with the baseline shifted 15 px below
                // centre plus the offset.
                if (keyLabel != null) {

                    final String label = keyLabel.toString();
                    // draw the text
                    canvas.drawText(label,
                            key.x + (key.width / 2) ,
                            key.y + (key.height / 2) + 15 + pressedoff_set,
                            paint);
                }
                else {
                    // Icon lookup repeats the normal pass; the icon is then coloured by the fill
                    // colour now held in the paint.
                    Drawable iconToDraw = null;
                    if (key.icon == null){
                        switch(key.codes[0]) {
                            case Keyboard.KEYCODE_SHIFT:
                                iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.sym_ic_keyboard_shift);
                                break;
                            case Keyboard.KEYCODE_DELETE:
                                iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.sym_ic_keyboard_backspace);
                                break;
                            // emoji key
                            case -3:
                                iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.ic_insert_emoticon_green_24dp);
                                break;
                            case Keyboard.KEYCODE_MODE_CHANGE:
                                iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.sym_ic_keyboard_123);
                                break;
                            case -101:
                                iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.sym_ic_keyboard_language_switch);
                                break;
                            case 32:
                                iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.sym_ic_keyboard_space_bar);
                                break;
                            // enter key: icon follows the editor's IME action
                            case 10:
                                ImeActionKeyboard imeOptionsKeyboard = (ImeActionKeyboard) getKeyboard();
                                int imeAction = imeOptionsKeyboard.imeAction;
                                switch (imeAction &
                                        (EditorInfo.IME_FLAG_NO_ENTER_ACTION |
                                                EditorInfo.IME_MASK_ACTION)) {
                                    case EditorInfo.IME_ACTION_GO:
                                        iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_go);
                                        break;

                                    case EditorInfo.IME_ACTION_NEXT:

                                        iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_next);
                                        break;

                                    case EditorInfo.IME_ACTION_SEARCH:
                                        iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_search);
                                        break;
                                    case EditorInfo.IME_ACTION_SEND:
                                        iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_send);
                                        break;
                                    case EditorInfo.IME_ACTION_DONE:
                                        iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_done);
                                        break;
                                    default:
                                        iconToDraw = KeyboardDrawables.wrapDrawable(this, R.drawable.sym_ic_keyboard_return);
                                        break;
                                }
                                break;
                        }
                    }
                    else {
                        iconToDraw = DrawableCompat.wrap(key.icon);

                        switch(key.codes[0]) {
                            case 10:
                                ImeActionKeyboard imeOptionsKeyboard = (ImeActionKeyboard) getKeyboard();
                                int imeAction = imeOptionsKeyboard.imeAction;
                                switch (imeAction &
                                        (EditorInfo.IME_FLAG_NO_ENTER_ACTION |
                                                EditorInfo.IME_MASK_ACTION)) {
                                    case EditorInfo.IME_ACTION_GO:
                                        iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_go);
                                        break;

                                    case EditorInfo.IME_ACTION_NEXT:

                                        iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_next);
                                        break;

                                    case EditorInfo.IME_ACTION_SEARCH:
                                        iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_search);
                                        break;
                                    case EditorInfo.IME_ACTION_SEND:
                                        iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_send);
                                        break;
                                    case EditorInfo.IME_ACTION_DONE:
                                        iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.syn_ic_keyboard_done);
                                        break;
                                    default:
                                        iconToDraw = KeyboardDrawables.wrapDrawable(this, R.drawable.sym_ic_keyboard_return);
                                        break;
                                }
                                break;
                        }
                    }

                    if(iconToDraw == null) {
                        iconToDraw = KeyboardDrawables.wrapDrawable(this,R.drawable.ic_insert_emoticon_green_24dp);
                    }

                    DrawableCompat.setTint(iconToDraw, label_color);
                    Bitmap bmp = Bitmap.createBitmap(iconToDraw.getIntrinsicWidth(), iconToDraw.getIntrinsicHeight(), Bitmap.Config.ALPHA_8);
                    Canvas iconCanvas = new Canvas(bmp);

                    iconToDraw.setBounds(0, 0, iconCanvas.getWidth(), iconCanvas.getHeight());
                    iconToDraw.draw(iconCanvas);

                    // The pressed icon is drawn at the same position as before, over the swapped
                    // fill.
                    canvas.drawBitmap(bmp, key.x + (key.width / 2) - (bmp.getWidth() / 2), key.y + (key.height / 2) - (bmp.getHeight() / 2), paint);
                }
            }
        }
    }


    /**
     * Returning true marks the long press as handled, so the superclass's popup handling is
     * skipped for the emoji key.
     */
    @Override
    public boolean onLongPress(Keyboard.Key popupKey) {
        // long press on the emoji key sends code -100 to the listener
        if (popupKey.codes[0] == -3) {
            // -100 is sent with a null key-code array.
            getOnKeyboardActionListener().onKey(-100, null);
            return true;
        }
        else {
            return super.onLongPress(popupKey);
        }
    }

    /**
     * The subtype is not read. The call only invalidates every key, so the next onDraw repaints
     * the whole keyboard with the current preferences.
     */
    public void setSubtypeOnSpaceKey(final InputMethodSubtype subtype) {
        invalidateAllKeys();
    }
}
