package keyboard.helpers;

import app.ads.AppState;

/**
 * Constants of the styled keyboard: the keys a style maps, the plain style, and the preference keys
 * and type codes of the keyboard's looks. A type preference that is not stored reads as 1, the
 * solid colour (or rounded key), with the value "0" standing for the theme's default.
 */
public class KeyboardConstants {

    /** The 62 keys A-Z, a-z, 0-9: entry i of a style's characters stands for characters[i]. */
    public static String[] characters = AppState.letterKeys;
    /** The plain style's characters. */
    public static String[] defaultCharacters = AppState.letterKeys;
    /** The plain style, built in FontsKeyboard.onCreate and kept at index 0 of the style list. */
    public static FontsData defaultStyle;

    // Keys: shape, corner radius (string), alpha 0-255 (string), fill and label colours. A colour
    // value is a decimal ARGB int for a solid colour or "first,second" colours for a gradient.
    public static final String KEY_SHAPE_TYPE = "keyShapeType";
    public static final String KEY_CORNER_RADIUS = "keyCornerRadius";
    public static final String KEY_ALPHA = "keyAlpha";
    public static final String KEY_FILL_TYPE = "keyFillType";
    public static final String KEY_FILL_VALUE = "keyFillValue";
    public static final String LABEL_COLOR_TYPE = "labelColorType";
    public static final String LABEL_COLOR_VALUE = "labelColorValue";

    // Any other shape draws no key background, any other fill type is a gradient.
    public static final int SHAPE_ROUNDED = 1;
    public static final int SHAPE_CIRCLE = 2;
    public static final int FILL_SOLID = 1;
    public static final int COLOR_SOLID = 1;
    public static final int COLOR_GRADIENT = 2;

    // The symbol panel and the style strip take the key label colour, and the tab bar the key fill
    // colour and alpha.
    public static final String keyTextTypeKey = LABEL_COLOR_TYPE;
    public static final String keyTextValueKey = LABEL_COLOR_VALUE;
    public static final int keyTextTypeColor = COLOR_SOLID;
    public static final int keyTextTypeGradient = COLOR_GRADIENT;
    public static final String keyTransparencyKey = KEY_ALPHA;
    public static final String keyBackgroundTypeKey = KEY_FILL_TYPE;
    public static final String keyBackgroundValueKey = KEY_FILL_VALUE;
    public static final int keyBackgroundTypeColor = FILL_SOLID;

    // Keyboard background: a solid colour, a "first,second" gradient, or (any other type) an
    // image's content URI under backgroundDimKey's dim (a string, 0 to 1).
    public static final String backgroundTypeKey = "backgroundType";
    public static final String backgroundValueKey = "backgroundValue";
    public static final String backgroundDimKey = "backgroundDim";
    public static final int backgroundTypeColor = 1;
    public static final int backgroundTypeGradient = 2;
}
