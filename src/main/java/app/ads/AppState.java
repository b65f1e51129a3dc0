package app.ads;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.model.EmojiEntry;
import app.prefs.PrefsUtils;
import model.FontStyle;

/**
 * State and data shared by the screens and the keyboard: the click throttle, the keyboard theme,
 * the text styles, the name decorations, the flip tables, the symbol pages and the emoji letters.
 */
public class AppState {

    /** Keyboard themes; 0 is the default theme. */
    public static final int THEME_LIGHT = 1;
    public static final int THEME_DARK = 2;
    public static ArrayList<Integer> premiumThemeIds = new ArrayList<>(Arrays.asList(THEME_DARK));

    /** A tap within this many milliseconds of the last accepted one is ignored. */
    public static final long CLICK_INTERVAL = 500;
    public static long lastClickTime = -CLICK_INTERVAL;

    /** The keys a style maps: entry i of a style's characters stands for letterKeys[i]. */
    public static String[] letterKeys = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
            "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
            "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z",
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

    /** The text styles, filled once by initStyles. */
    public static ArrayList<FontStyle> styleList = new ArrayList<>();

    /** Prefix and suffix pairs for names; position 0 stands for none. */
    public static ArrayList<NameOption> nameOptions = new ArrayList<>();
    public static String[][] namePairs = {
            {"Prefix", "Suffix"}, {"꧁", "꧂"}, {"★彡", "彡★"}, {"༺", "༻"}, {"•°", "°•"},
            {"『", "』"}, {"【", "】"}, {"✿", "✿"}, {"ıllıllı", "ıllıllı"}, {"•´¯`•.", ".•´¯`•"}};

    public static ArrayList<EmojiEntry> emojis = new ArrayList<>();

    public static ArrayList<int[]> symbolGroups = new ArrayList<>(Arrays.asList(
            SymbolPages.page1, SymbolPages.page2, SymbolPages.page3, SymbolPages.page4,
            SymbolPages.page5, SymbolPages.page6, SymbolPages.page7, SymbolPages.page8,
            SymbolPages.page9, SymbolPages.page10, SymbolPages.page11, SymbolPages.page12,
            SymbolPages.page13, SymbolPages.page14, SymbolPages.page15, SymbolPages.page16));

    public static class NameOption {
        public String prefix;
        public String suffix;
    }

    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static int getThemeOption(Context context) {
        return PrefsUtils.getInt(context, "themeOption", 0);
    }

    /**
     * Reads the styles from the keyboard's style list. Pro styles stay in the keyboard, behind its
     * unlock. A language-support style becomes a custom one that puts its prefix and postfix
     * around every character.
     */
    public static void initStyles(Context context) {
        if (!styleList.isEmpty()) {
            return;
        }
        try {
            InputStream is = context.getAssets().open("font_list_keyboard_en.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            JSONArray fonts = new JSONObject(new String(buffer, "UTF-8")).getJSONArray("fonts");
            for (int i = 0; i < fonts.length(); i++) {
                JSONObject font = fonts.getJSONObject(i);
                if (font.getBoolean("pro")) {
                    continue;
                }
                FontStyle style = new FontStyle();
                style.reversed = font.getBoolean("reverse");
                style.custom = font.getBoolean("language_support");
                style.characters = style.custom
                        ? new JSONArray().put(font.getString("prefix")).put(font.getString("postfix"))
                        : font.getJSONArray("characters");
                styleList.add(style);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Loads the styles and the name decorations. */
    public static void load(Context context) {
        initStyles(context);
        if (nameOptions.isEmpty()) {
            for (String[] pair : namePairs) {
                NameOption option = new NameOption();
                option.prefix = pair[0];
                option.suffix = pair[1];
                nameOptions.add(option);
            }
        }
    }

    /** Styles a text with a custom style: entries 0 and 1 go around every non-blank character. */
    public static String applyStyle(String text, FontStyle style) {
        StringBuilder styled = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                styled.append(c);
            } else {
                styled.append(style.characters.optString(0)).append(c).append(style.characters.optString(1));
            }
        }
        return styled.toString();
    }

    // Flip tables: entry i of flipChars, mirrorChars and upsideChars replaces flipKeys[i].
    public static String[] flipKeys = {
            "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z",
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            ".", ",", "!", "?", "'", "\"", "(", ")", "[", "]", "{", "}", "<", ">", "_", "&", ";", "/", "\\"};
    public static String[] flipChars = {
            "ɐ", "q", "ɔ", "p", "ǝ", "ɟ", "ƃ", "ɥ", "ᴉ", "ɾ", "ʞ", "l", "ɯ", "u", "o", "d", "b", "ɹ", "s", "ʇ", "n", "ʌ", "ʍ", "x", "ʎ", "z",
            "∀", "ꓭ", "Ɔ", "ᗡ", "Ǝ", "Ⅎ", "⅁", "H", "I", "ſ", "ꓘ", "˥", "W", "N", "O", "Ԁ", "Ό", "ꓤ", "S", "⊥", "∩", "Λ", "M", "X", "⅄", "Z",
            "0", "Ɩ", "↊", "↋", "ㄣ", "ϛ", "9", "ㄥ", "8", "6",
            "˙", "'", "¡", "¿", ",", "„", ")", "(", "]", "[", "}", "{", ">", "<", "‾", "⅋", "؛", "/", "\\"};
    public static String[] mirrorChars = {
            "ɒ", "d", "ɔ", "b", "ɘ", "ʇ", "ϱ", "h", "i", "j", "ʞ", "l", "m", "n", "o", "q", "p", "ɿ", "ƨ", "Ɉ", "u", "v", "w", "x", "γ", "z",
            "A", "ᙠ", "Ɔ", "ᗡ", "Ǝ", "ꟻ", "Ә", "H", "I", "Ⴑ", "ꓘ", "⅃", "M", "И", "O", "ꟼ", "Ϙ", "Я", "Ƨ", "T", "U", "V", "W", "X", "Y", "Ƹ",
            "0", "1", "2", "Ɛ", "ᔭ", "5", "6", "7", "8", "9",
            ".", ",", "!", "⸮", "'", "\"", ")", "(", "]", "[", "}", "{", ">", "<", "_", "&", "⁏", "\\", "/"};
    public static String[] upsideChars = {
            "ɐ", "p", "c", "q", "ǝ", "ʈ", "ɓ", "ɥ", "ᴉ", "ɾ", "ʞ", "l", "w", "u", "o", "b", "d", "ɹ", "s", "ʇ", "n", "ʌ", "m", "x", "ʎ", "z",
            "∀", "B", "C", "D", "E", "Ⅎ", "⅁", "H", "I", "ſ", "K", "Γ", "W", "И", "O", "b", "Ό", "ᴚ", "S", "⊥", "∩", "Λ", "M", "X", "⅄", "Z",
            "0", "Ɩ", "↊", "3", "ㄣ", "ϛ", "9", "ㄥ", "8", "6",
            "˙", "'", "¡", "¿", ",", "„", "(", ")", "[", "]", "{", "}", "<", ">", "‾", "⅋", "؛", "\\", "/"};
}
