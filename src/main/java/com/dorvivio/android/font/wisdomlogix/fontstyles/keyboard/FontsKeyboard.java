/*
 * Runs an on-screen input method that types letters and digits as styled Unicode glyph sets loaded
 * from a bundled JSON list, with a horizontal style picker, a paged symbol panel and user-chosen
 * key and background colours. onCreate sets the locale and builds the style list,
 * onInitializeInterface builds the four key layouts, and onCreateInputView wires the views;
 * refreshStyles then relabels keys from the style stored under the defaultKeyboardStyle
 * preference. Key presses arrive through onKey, which maps each code to styled text with
 * getKeyText and then adds it to composing text, commits it or sends key events. composingText and
 * composingParts are the shared typing state, cleared when input starts or finishes, when the
 * cursor leaves the composing span, and on a mode change. Once the views exist, pro styles show a
 * premium overlay unless an unlock recorded in preferences is younger than unlockHours.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.ironsource.mediationsdk.IronSource;
import com.dorvivio.android.font.wisdomlogix.fontstyles.ApplicationRoot;
import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import app.ads.AppState;
import app.ads.SymbolPages;

import app.prefs.PrefsUtils;

import app.stylish.ui.SymbolPagerAdapter;
import app.stylish.ui.SymbolGridAdapter;

import keyboard.helpers.FontsData;
import keyboard.helpers.KeyboardConstants;
import keyboard.helpers.KeyboardSmoothScroller;
import keyboard.helpers.KeyInputListener;
import keyboard.helpers.RepeatClickListener;
import keyboard.helpers.StyleKeyboard;
import keyboard.helpers.TabTitleBinder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts both as the input method service and as the listener for its own KeyboardView, so touch
 * keys come back through onKey, onPress, onRelease, onText and the swipe methods, while hardware
 * keys arrive through onKeyDown and onKeyUp.
 */
public class FontsKeyboard extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    public static final int ZERO_CODE = 0;
    /**
     * Packed meta-key state for hardware typing, updated through MetaKeyKeyListener in onKeyDown
     * and onKeyUp only while suggestionsEnabled is true; onStartInput zeroes it on a fresh start
     * but keeps it on a restart.
     */
    public long metaState = 0;
    /**
     * Set by onStartInput for text-class fields and cleared again for password, URI, email, filter
     * and auto-complete variations; while true, onKeyDown turns printable hardware keys into onKey
     * calls and typed letters release a one-shot shift.
     */
    public boolean suggestionsEnabled;
    /**
     * True only for auto-complete fields while the editor runs fullscreen; it gates both
     * onDisplayCompletions and swipeRight.
     */
    public boolean fullscreenCandidates;
    /**
     * The style whose glyphs getKeyText uses; refreshStyles assigns it from styles at the stored
     * defaultKeyboardStyle index, so getKeyText relies on refreshStyles having run first.
     */
    public FontsData currentStyle;
    public InputMethodManager inputMethodManager;
    public FontsAdapter styleAdapter;
    /**
     * Styles shown in the picker, copied from availableStyles at the end of onCreate; index 0 is
     * the built-in default style, which getKeyText and refreshStyles read as the glyph source for
     * styles with languageSupport.
     */
    public ArrayList<FontsData> styles = new ArrayList<>();
    /**
     * Styles from the asset file that passed the keyboard flag and platform-level filter, with the
     * default style inserted at index 0.
     */
    public ArrayList<FontsData> availableStyles = new ArrayList<>();
    public RecyclerView fontsRecycler;
    public ImageView backgroundImage;
    public ImageView backgroundOverlay;
    /**
     * Characters from the word_separators string resource; onKey takes the separator path,
     * committing composing text first, for any code that appears here once cast to a char.
     */
    public String wordSeparators;
    public RelativeLayout symbolLayout;
    public RelativeLayout tabBar;
    public AppCompatTextView abcButton;
    public AppCompatImageButton clearButton;
    public RelativeLayout watchLayout;
    public RelativeLayout premiumLayout;
    public View inputView;
    /**
     * Last completions from the editor, stored only in fullscreen-candidate mode and reset to null
     * on each onStartInput; swipeRight commits the first one.
     */
    public CompletionInfo[] completions;
    public FontsLatinKeyboardView keyboardView;
    public Handler handler;
    /**
     * The four layouts are built in onInitializeInterface and rebuilt when a style is picked.
     * qwertyKeyboard and qwertyAltKeyboard come from the same XML and differ only in the glyph
     * offsets refreshStyles gives them, while toggleShift swaps within each letter or symbol pair.
     * currentKeyboard is the layout onStartInput chose for the field.
     */
    public StyleKeyboard qwertyKeyboard;
    public StyleKeyboard qwertyAltKeyboard;
    public StyleKeyboard symbolKeyboard;
    public StyleKeyboard currentKeyboard;
    public StyleKeyboard symbolShiftKeyboard;
    /**
     * Width from getMaxWidth at the last rebuild; it starts at zero, and the first build does not
     * record it, so onInitializeInterface compares against it only on later calls.
     */
    public int maxWidth;
    /**
     * Symbol pages handed to the pager, filled by populateCharSets in the order that fixes each
     * tab's position.
     */
    public ArrayList<int[]> charSets = new ArrayList<>();
    public TabLayout symbolTabs;
    public ViewPager2 symbolPager;
    public SymbolPagerAdapter symbolPagerAdapter;

    /**
     * Set by holding shift for 300 ms; while true, resetShiftIfNeeded leaves the shifted letter
     * layout in place and toggleShift shows the caps icon.
     */
    public boolean capsLock = false;
    /**
     * Length of an unlock window in hours: 24 × 60 × 60 × 1000 gives 86,400,000 ms, compared with
     * the time elapsed since the stored UnlockedTime.
     */
    public int unlockHours = 24;

    /*** For Composing Text   */
    public StringBuilder composingText = new StringBuilder();
    /**
     * composingText holds uncommitted text shown as the editor's composing span, and
     * composingParts holds the string each key added, so handleDelete can remove a multi-character
     * styled glyph, or one wrapped in a prefix and postfix, in one step. Both are cleared
     * together.
     */
    public ArrayList<String> composingParts = new ArrayList<String>();

    /*** Handler for long press   */
    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs when shift stays pressed for 300 ms, scheduled in onPress and cancelled in
            // onRelease; caps lock is set before switching so that toggleShift, moving from the
            // plain letter layout, picks the caps icon.
            capsLock = true;
            toggleShift();
        }
    };

    /**
     * Scales dp by densityDpi over the 160 dpi baseline: at 480 dpi, 5 dp gives 5 × 480 / 160 = 15
     * px and 63 dp gives 189 px.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }


    /**
     * Prepares everything that needs no views: applies the theme, records in fontsKeyboardSet that
     * the keyboard is active, forces a locale, loads and filters the styles, and announces the
     * change with a local keyboardSetReceiver broadcast that onDestroy repeats.
     */
    @Override
    public void onCreate() {
        setTheme(R.style.KeyboardDarkTheme);
        Log.e("font keyboard","oncreate");
        PrefsUtils.putBoolean(FontsKeyboard.this,"fontsKeyboardSet",true);
        super.onCreate();
        Locale locale;
        // A language saved in preferences wins, keeping the system country; otherwise the system
        // language is kept only if it is one of the listed codes, and anything else falls back to
        // plain English.
        if (getSharedPreferences("FontStyleText", MODE_PRIVATE).getBoolean("isLanguageChanged", false)) {
            locale = new Locale(getSharedPreferences("FontStyleText", MODE_PRIVATE).getString("whichLanguage", ""), getResources().getConfiguration().locale.getCountry());
        } else {
            if (getResources().getConfiguration().locale.getLanguage().equals("hi") || getResources().getConfiguration().locale.getLanguage().equals("de") || getResources().getConfiguration().locale.getLanguage().equals("ru") || getResources().getConfiguration().locale.getLanguage().equals("pt") || getResources().getConfiguration().locale.getLanguage().equals("zh") || getResources().getConfiguration().locale.getLanguage().equals("fr") || getResources().getConfiguration().locale.getLanguage().equals("es") || getResources().getConfiguration().locale.getLanguage().equals("ar") || getResources().getConfiguration().locale.getLanguage().equals("in") || getResources().getConfiguration().locale.getLanguage().equals("fa") || getResources().getConfiguration().locale.getLanguage().equals("it") || getResources().getConfiguration().locale.getLanguage().equals("ms") || getResources().getConfiguration().locale.getLanguage().equals("tr"))
                locale = new Locale(getResources().getConfiguration().locale.getLanguage(), getResources().getConfiguration().locale.getCountry());
            else
                locale = new Locale("en");
        }
        // The locale is pushed into this service's resources, the system resources and the JVM
        // default, so strings loaded afterwards, such as word_separators just below, are resolved
        // with it.
        Configuration config = getResources().getConfiguration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        Resources.getSystem().getConfiguration().setLocale(locale);
        Resources.getSystem().updateConfiguration(config, getResources().getDisplayMetrics());
        Locale.setDefault(locale);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        wordSeparators = getResources().getString(R.string.word_separators);

        try {

            // The asset is read whole into a buffer sized by available(), decoded as UTF-8 and
            // parsed. Every field read below must be present, since getBoolean, getInt and
            // getString throw on a missing key; a throw ends loading at that entry and keeps the
            // styles already added.
            availableStyles.clear();
            InputStream is = getAssets().open("font_list_keyboard_en.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer, "UTF-8");
            JSONObject jsonObject = new JSONObject(json);
            JSONArray fontsList = jsonObject.getJSONArray("fonts");
            for (int i = 0; i < fontsList.length(); i++) {
                JSONObject font = fontsList.getJSONObject(i);
                JSONArray characters = font.getJSONArray("characters");
                boolean reverse = font.getBoolean("reverse");
                boolean pro = font.getBoolean("pro");
                boolean languageSupport = font.getBoolean("language_support");
                // The enabled field is filled from isEnglishOnly.
                boolean enabled = font.getBoolean("isEnglishOnly");
                boolean keyboard = font.getBoolean("keyboard");
                int supportedVersion = font.getInt("supported_ver");
                String prefix = font.getString("prefix");
                String postfix = font.getString("postfix");
                String name = font.getString("name");

                FontsData style = new FontsData();
                style.charactersArray = characters;
                style.isDefault = false;
                style.keyboard = keyboard;
                style.languageSupport = languageSupport;
                style.name = name;
                style.postfix = postfix;
                style.prefix = prefix;
                style.pro = pro;
                style.reverse = reverse;
                style.enabled = enabled;
                style.supportedVersion = supportedVersion;
                // Only keyboard-enabled styles are kept, with a ceiling on supportedVersion per
                // platform level: 26 and up accept 28 or lower, 23 to 25 accept 26 or lower, older
                // accept 22 or lower.
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
                    if (supportedVersion <= 28) {
                        if (keyboard)
                            availableStyles.add(style);
                    }
                }
                else if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O && Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                    if (supportedVersion <= 26) {
                        if (keyboard)
                            availableStyles.add(style);
                    }
                }
                else if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
                    if (supportedVersion <= 22) {
                        if (keyboard)
                            availableStyles.add(style);
                    }
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The default style is rebuilt on each onCreate from KeyboardConstants.defaultCharacters
        // and placed first, so the styles list is never empty and index 0 serves as the base-glyph
        // source for languageSupport styles.
        KeyboardConstants.defaultStyle = new FontsData();
        KeyboardConstants.defaultStyle.isDefault = false;
        KeyboardConstants.defaultStyle.supportedVersion = 20;
        KeyboardConstants.defaultStyle.reverse = false;
        KeyboardConstants.defaultStyle.pro = false;
        KeyboardConstants.defaultStyle.prefix = "";
        KeyboardConstants.defaultStyle.postfix = "";
        KeyboardConstants.defaultStyle.name = "default";
        KeyboardConstants.defaultStyle.languageSupport = false;
        KeyboardConstants.defaultStyle.enabled = false;
        KeyboardConstants.defaultStyle.keyboard = true;
        JSONArray jsonArr = new JSONArray();
        for (int i = 0; i < KeyboardConstants.defaultCharacters.length; i++) {
            jsonArr.put(KeyboardConstants.defaultCharacters[i]);
        }
        KeyboardConstants.defaultStyle.charactersArray = jsonArr;
        availableStyles.add(0, KeyboardConstants.defaultStyle);
        styles.clear();
        styles.addAll(availableStyles);

        // Local broadcast paired with the one in onDestroy; receivers can read the
        // fontsKeyboardSet preference written at the top of this method.
        Intent fontKeyboardSet = new Intent();
        fontKeyboardSet.setAction("keyboardSetReceiver");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(fontKeyboardSet);
    }

    /**
     * Inflates the keyboard layout, binds every view field, builds the symbol pager, applies the
     * theme and then installs the listeners. It relies on the layouts already having been built,
     * since refreshStyles and setKeyboard read qwertyKeyboard without null checks.
     */
    @Override
    public View onCreateInputView() {
        Log.e("onCreateInputView","yes");
        inputView = getLayoutInflater().inflate(R.layout.fonts_keyboard_layout, null);
        fontsRecycler = inputView.findViewById(R.id.recKeyboardFonts);
        backgroundImage = inputView.findViewById(R.id.imgBackground);
        backgroundOverlay = inputView.findViewById(R.id.imgBackgroundOverlay);
        symbolLayout = inputView.findViewById(R.id.leySymbol);
        styleAdapter = new FontsAdapter(this, styles);
        symbolTabs = inputView.findViewById(R.id.tabSymbols);
        clearButton = inputView.findViewById(R.id.imgClear);
        abcButton = inputView.findViewById(R.id.txtABC);
        watchLayout = inputView.findViewById(R.id.txtWatch);
        tabBar = inputView.findViewById(R.id.relTabBar);
        premiumLayout = inputView.findViewById(R.id.relPremium);
        symbolPager = inputView.findViewById(R.id.viewPagerSymbols);
        try {

            // charSets is filled before the adapter is built, since the adapter is given that
            // list.
            populateCharSets();

            symbolPagerAdapter = new SymbolPagerAdapter(this, charSets, true);

            // Taps in the symbol grid go to a KeyInputListener constructed with this service.
            symbolPagerAdapter.listener = new KeyInputListener(this);

            // ViewPager2 keeps three pages on each side of the current one alive.
            symbolPager.setOffscreenPageLimit(3);
            symbolPager.setAdapter(symbolPagerAdapter);

            // TabTitleBinder supplies the tab titles, and attach() links tab selection to the
            // pager position.
            new TabLayoutMediator(symbolTabs, symbolPager,
                    new TabTitleBinder(this)).attach();

        } catch (Exception e) {
        }

        // applyTheme assigns keyboardView and reads symbolPagerAdapter, so it must run after the
        // block above and before keyboardView is used below.
        applyTheme();
        // The listener and styles can be set only after applyTheme has found keyboardView; the
        // plain letter layout is shown first, and onStartInputView may swap it for the layout the
        // field needs.
        keyboardView.setVisibility(View.VISIBLE);
        keyboardView.setOnKeyboardActionListener(this);
        refreshStyles();
        setKeyboard(qwertyKeyboard);
        styleAdapter.listener = new FontsAdapter.FontSelectListener() {
            @Override
            public void onFontSelected(int position, TextView fontText) {
                // Tapping the style already marked default does nothing; otherwise the new index
                // is saved and every flag cleared before refreshStyles marks the chosen one.
                if (!styles.get(position).isDefault) {
                    SharedPreferences.Editor prefsEditor = getSharedPreferences("FontStyleText", MODE_PRIVATE).edit();
                    prefsEditor.putInt("defaultKeyboardStyle", position);
                    prefsEditor.apply();
                    for (int i = 0; i < styles.size(); i++) {
                        styles.get(i).isDefault = false;
                    }
                    // All four layouts are recreated so the key labels start fresh, and the
                    // imeOptions of the layout showing now are carried over to each new one.
                    int imeOptions = currentKeyboard.imeOptions;
                    qwertyKeyboard = new StyleKeyboard(FontsKeyboard.this, R.xml.qwerty);
                    qwertyAltKeyboard = new StyleKeyboard(FontsKeyboard.this, R.xml.qwerty);
                    symbolKeyboard = new StyleKeyboard(FontsKeyboard.this, R.xml.symbols);
                    symbolShiftKeyboard = new StyleKeyboard(FontsKeyboard.this, R.xml.symbols_shift);
                    qwertyKeyboard.imeOptions = imeOptions;
                    qwertyAltKeyboard.imeOptions = imeOptions;
                    symbolKeyboard.imeOptions = imeOptions;
                    symbolShiftKeyboard.imeOptions = imeOptions;
                    // The unshifted letter layout is shown, refreshStyles relabels it for the new
                    // style, and it is set again after invalidateAllKeys so the view picks up the
                    // new labels.
                    qwertyKeyboard.setShifted(false);
                    setKeyboard(qwertyKeyboard);
                    refreshStyles();
                    qwertyKeyboard.setShifted(false);
                    currentKeyboard.setImeOptions(getResources(), currentKeyboard.imeOptions);
                    keyboardView.invalidateAllKeys();
                    setKeyboard(qwertyKeyboard);
                    // The overlay is hidden only while Unlocked is true and no more than
                    // unlockHours have passed since UnlockedTime: an unlock 23 hours ago
                    // (82,800,000 ms) hides it, while one 25 hours ago shows it and preloads a
                    // rewarded ad.
                    if (styles.get(position).pro) {
                        long previousMillis = Long.parseLong(PrefsUtils.getString(FontsKeyboard.this, "UnlockedTime", "0"));
                        long currentMillis = Calendar.getInstance().getTimeInMillis();
                        long elapsedMillis = currentMillis - previousMillis;
                        long duration = (unlockHours * 60 * 60 * 1000);
                        if (getSharedPreferences("FontStyleText", MODE_PRIVATE).getBoolean("Unlocked", false) && elapsedMillis <= duration) {
                            premiumLayout.setVisibility(View.GONE);
                        } else {
                            premiumLayout.setVisibility(View.VISIBLE);
                            ApplicationRoot.preloadRewardedAds();
                        }
                    } else {
                        premiumLayout.setVisibility(View.GONE);
                    }

                    scrollToStyle((LinearLayoutManager) (fontsRecycler.getLayoutManager()), fontsRecycler, position);
                }
            }
        };


        // Created vertical and switched to horizontal before it is attached; the picker then
        // scrolls to the saved style index.
        LinearLayoutManager layout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        if (fontsRecycler != null) {
            layout.setOrientation(LinearLayoutManager.HORIZONTAL);
            fontsRecycler.setItemAnimator(new DefaultItemAnimator());
            fontsRecycler.setLayoutManager(layout);
            fontsRecycler.setAdapter(styleAdapter);
            scrollToStyle((LinearLayoutManager) (fontsRecycler.getLayoutManager()), fontsRecycler, getSharedPreferences("FontStyleText", MODE_PRIVATE).getInt("defaultKeyboardStyle", 0));

        }

        // These heights depend on the measured keyboard height, known only after layout, so the
        // listener runs once and removes itself. The symbol panel and premium overlay get the
        // height plus 5 dp, the background and its overlay the height plus 63 dp: at 480 dpi with
        // a 600 px keyboard that is 615 px and 789 px.
        keyboardView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        keyboardView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = keyboardView.getMeasuredWidth();
                        int height = keyboardView.getMeasuredHeight();
                        symbolLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (height + (dpToPx(5, FontsKeyboard.this)))));
                        backgroundImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (height + (dpToPx(63, FontsKeyboard.this)))));
                        backgroundOverlay.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (height + (dpToPx(63, FontsKeyboard.this)))));
                        premiumLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (height + (dpToPx(5, FontsKeyboard.this)))));
                    }
                });

        // Setting a listener makes the overlay clickable, so it consumes taps that would otherwise
        // reach the views beneath it.
        premiumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Rate-limited by AppState.isClickAllowed. A rewarded ad is preloaded if none is ready,
        // typed text is committed and the keyboard hidden, then VideoAdsActivity starts with
        // FLAG_ACTIVITY_NEW_TASK, which a service needs to launch an activity. It receives the
        // saved style's name, or the name at index 0 when the saved index is out of range.
        watchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppState.isClickAllowed() == false) {
                    return;
                }
                boolean rewardedVideoLoaded = false;
                if (ApplicationRoot.rewardedAd != null || IronSource.isRewardedVideoAvailable()) {
                    rewardedVideoLoaded = true;
                }

                if (!rewardedVideoLoaded) {
                    ApplicationRoot.preloadRewardedAds();
                }

                commitComposing(getCurrentInputConnection());
                requestHideSelf(0);
                keyboardView.closing();

                int defaultStyle = PrefsUtils.getInt(FontsKeyboard.this, "defaultKeyboardStyle", 0);

                int currentStyle = 0;
                if (defaultStyle < styles.size()) {
                    currentStyle = defaultStyle;
                }
                Intent i = new Intent(FontsKeyboard.this, VideoAdsActivity.class);
                i.putExtra("currentFontName", styles.get(currentStyle).name);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            }
        });

        // Returns from the symbol panel to the key layout; onKey code -3 does the reverse swap.
        abcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppState.isClickAllowed() == false) {
                    return;
                }
                keyboardView.setVisibility(View.VISIBLE);
                symbolLayout.setVisibility(View.GONE);
            }
        });

        // RepeatClickListener is given 400 and 100; each click it reports deletes one composing
        // part or sends one delete key.
        clearButton.setOnTouchListener(new RepeatClickListener(400, 100, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDelete();
            }
        }));

        return inputView;
    }

    @Override
    public void onInitializeInterface() {
        if (qwertyKeyboard != null) {
            // Configuration changes can happen after the keyboard gets recreated,
            // so we need to be able to re-build the keyboards if the available
            // space has changed.
            int displayWidth = getMaxWidth();
            if (displayWidth == maxWidth) {
                return;
            }
            maxWidth = displayWidth;
        }
        // The first call, with qwertyKeyboard still null, always builds; later calls get here only
        // after the width changed. refreshStyles then labels the new layouts for the stored style.
        qwertyKeyboard = new StyleKeyboard(this, R.xml.qwerty);
        qwertyAltKeyboard = new StyleKeyboard(this, R.xml.qwerty);
        symbolKeyboard = new StyleKeyboard(this, R.xml.symbols);
        symbolShiftKeyboard = new StyleKeyboard(this, R.xml.symbols_shift);
        refreshStyles();
    }

    /**
     * Reruns refreshStyles so labels and the overlay match the stored style, then shows the layout
     * onStartInput chose, falling back to the plain letter layout when currentKeyboard is none of
     * the four. The theme is reapplied so preference changes since the last opening take effect.
     */
    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        Log.e("onStartInputView","yes");
        refreshStyles();
        setKeyboard(currentKeyboard);
        if (currentKeyboard != qwertyKeyboard && currentKeyboard != qwertyAltKeyboard
                && currentKeyboard != symbolKeyboard && currentKeyboard != symbolShiftKeyboard) {
            if (qwertyKeyboard != null) {
                setKeyboard(qwertyKeyboard);
            }
        }
        keyboardView.closing();
        final InputMethodSubtype subtype = inputMethodManager.getCurrentInputMethodSubtype();
        // The field's imeOptions go to the layout chosen for it, and the space key is told the
        // current input method subtype.
        currentKeyboard.setImeOptions(getResources(), attribute.imeOptions);
        keyboardView.setSubtypeOnSpaceKey(subtype);
        applyTheme();
        styleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype) {
        // The null check covers a subtype change arriving before onCreateInputView has run.
        if (keyboardView != null) {
            keyboardView.setSubtypeOnSpaceKey(subtype);
        }
    }

    /**
     * No candidates view is provided; updateCandidates can still ask for it to be shown.
     */
    @Override
    public View onCreateCandidatesView() {
        return null;
    }

    /**
     * Completions are stored and listed only in fullscreen-candidate mode; null entries are
     * skipped, and a null array still reaches updateCandidates, which then shows the strip only if
     * the extract view is up.
     */
    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        if (fullscreenCandidates) {
            this.completions = completions;
            if (completions == null) {
                updateCandidates(null);
            } else {
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < completions.length; i++) {
                    CompletionInfo ci = completions[i];
                    if (ci != null) stringList.add(ci.getText().toString());
                }
                updateCandidates(stringList);
            }
        }
    }

    /**
     * Drops the local composing state without committing it and resets currentKeyboard to the
     * plain letter layout for the next field.
     */
    @Override
    public void onFinishInput() {
        super.onFinishInput();
        composingText.setLength(0);
        composingParts.clear();
        setCandidatesViewShown(false);
        currentKeyboard = qwertyKeyboard;
        if (keyboardView != null) {
            keyboardView.closing();
        }
    }

    /**
     * Marks the stored style as default and relabels the letter and symbol keys with its glyphs. A
     * stored index beyond the list falls back to 0. All three relabelled layouts must exist, since
     * their keys are read without null checks.
     */
    public void refreshStyles() {

        for (int index = 0; index < styles.size(); index++)
            styles.get(index).isDefault = false;

        int defaultStyle = getSharedPreferences("FontStyleText", MODE_PRIVATE).getInt("defaultKeyboardStyle", 0);
        if (defaultStyle >= styles.size())
            defaultStyle = 0;

        // The overlay exists only after onCreateInputView, so before then only the style selection
        // and labels change; the unlock window is checked the same way as in the picker listener.
        if (premiumLayout != null) {
            if (styles.get(defaultStyle).pro) {
                long previousMillis = Long.parseLong(getSharedPreferences("FontStyleText", MODE_PRIVATE).getString("UnlockedTime", "0"));
                long currentMillis = Calendar.getInstance().getTimeInMillis();
                long elapsedMillis = currentMillis - previousMillis;
                long duration = (unlockHours * 60 * 60 * 1000);
                if (getSharedPreferences("FontStyleText", MODE_PRIVATE).getBoolean("Unlocked", false) && elapsedMillis <= duration) {
                    premiumLayout.setVisibility(View.GONE);
                } else {
                    premiumLayout.setVisibility(View.VISIBLE);
                    ApplicationRoot.preloadRewardedAds();
                }
            } else {
                premiumLayout.setVisibility(View.GONE);
            }
        }
        // The style is fetched, flagged and written back at the same index, and the adapter is
        // refreshed so the picker can show the flag.
        currentStyle = styles.get(defaultStyle);
        currentStyle.isDefault = true;
        styles.set(defaultStyle, currentStyle);
        if (styleAdapter != null)
            styleAdapter.notifyDataSetChanged();

        currentStyle = styles.get(defaultStyle);
        // Codes 1000 to 1025 are relabelled: on the plain layout code 1000 + k takes array index k
        // + 26, so code 1002 shows index 28. Styles with languageSupport take the label from the
        // default style at index 0, without prefix or postfix; optString gives an empty label when
        // the array is too short.
        for(int index = 0 ;index<qwertyKeyboard.getKeys().size();index++) {
            if(qwertyKeyboard.getKeys().get(index).codes[0]>=0) {
                if (qwertyKeyboard.getKeys().get(index).codes[0] - 1000 >= 0 && qwertyKeyboard.getKeys().get(index).codes[0] - 1000 < 26) {
                    if (currentStyle.languageSupport)
                        qwertyKeyboard.getKeys().get(index).label = styles.get(0).charactersArray.optString(qwertyKeyboard.getKeys().get(index).codes[0] - 1000 + 26);
                    else
                        qwertyKeyboard.getKeys().get(index).label = currentStyle.charactersArray.optString(qwertyKeyboard.getKeys().get(index).codes[0] - 1000 + 26);
                }
            }
        }
        // The shifted layout uses index k directly, so code 1002 shows index 2.
        for(int index = 0 ;index<qwertyAltKeyboard.getKeys().size();index++) {
            if(qwertyAltKeyboard.getKeys().get(index).codes[0]>=0) {
                if (qwertyAltKeyboard.getKeys().get(index).codes[0] - 1000 >= 0 && qwertyAltKeyboard.getKeys().get(index).codes[0] - 1000 < 26) {
                    if (currentStyle.languageSupport)
                        qwertyAltKeyboard.getKeys().get(index).label = styles.get(0).charactersArray.optString(qwertyAltKeyboard.getKeys().get(index).codes[0] - 1000);
                    else
                        qwertyAltKeyboard.getKeys().get(index).label = currentStyle.charactersArray.optString(qwertyAltKeyboard.getKeys().get(index).codes[0] - 1000);
                }
            }
        }
        // On the symbol layout codes 1000 to 1009 map to indexes 52 to 61, so code 1007 shows
        // index 59; symbolShiftKeyboard is not relabelled.
        for(int index = 0 ;index<symbolKeyboard.getKeys().size();index++) {
            if(symbolKeyboard.getKeys().get(index).codes[0]>=0) {
                if (symbolKeyboard.getKeys().get(index).codes[0] - 1000 >= 0 && symbolKeyboard.getKeys().get(index).codes[0] - 1000 < 10) {
                    if (currentStyle.languageSupport)
                        symbolKeyboard.getKeys().get(index).label = styles.get(0).charactersArray.optString(symbolKeyboard.getKeys().get(index).codes[0] - 1000 + 52);
                    else
                        symbolKeyboard.getKeys().get(index).label = currentStyle.charactersArray.optString(symbolKeyboard.getKeys().get(index).codes[0] - 1000 + 52);
                }
            }
        }

    }

    /**
     * Builds the pager's page list, skipping pages on older platforms: pages 7 and 9 need a level
     * above LOLLIPOP, pages 11, 14 and 15 one above N_MR1. That gives 11 pages up to level 21, 13
     * on levels 22 to 25 and 16 from level 26 on. Clearing first keeps repeated calls from
     * duplicating pages.
     */
    public void populateCharSets() {
        int sdkVer = Build.VERSION.SDK_INT;

        charSets.clear();
        charSets.add(SymbolPages.page1);
        charSets.add(SymbolPages.page2);
        charSets.add(SymbolPages.page3);
        charSets.add(SymbolPages.page4);
        charSets.add(SymbolPages.page5);
        charSets.add(SymbolPages.page6);
        if (sdkVer > Build.VERSION_CODES.LOLLIPOP) {
            charSets.add(SymbolPages.page7);
        }
        charSets.add(SymbolPages.page8);
        if (sdkVer > Build.VERSION_CODES.LOLLIPOP) {
            charSets.add(SymbolPages.page9);
        }
        charSets.add(SymbolPages.page10);
        if (sdkVer > Build.VERSION_CODES.N_MR1) {
            charSets.add(SymbolPages.page11);
        }
        charSets.add(SymbolPages.page12);
        charSets.add(SymbolPages.page13);
        if (sdkVer > Build.VERSION_CODES.N_MR1) {
            charSets.add(SymbolPages.page14);
        }

        if (sdkVer > Build.VERSION_CODES.N_MR1) {
            charSets.add(SymbolPages.page15);
        }
        charSets.add(SymbolPages.page16);
    }

    // distance between the center of the view and the center of the list
    public final int distanceToCenter(RecyclerView.LayoutManager layoutManager, View targetView, OrientationHelper helper) {
        // With a decorated start of 100 px and a size of 50 px the child center is 125; a 400 px
        // space with no padding gives a container center of 200, so the result is -75, the child
        // lying before the center. Without clip-to-padding the center is half of getEnd, ignoring
        // padding.
        int childCenter = helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2;
        int containerCenter;
        if (layoutManager.getClipToPadding()) {
            containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
        } else {
            containerCenter = helper.getEnd() / 2;
        }
        return childCenter - containerCenter;
    }

    //scroll the  list to specific style item
    public void scrollToStyle(LinearLayoutManager layout, RecyclerView recyclerView, final int position) {
        // A smooth scroller is built only when the layout manager can report scroll vectors, which
        // LinearLayoutManager does; otherwise nothing scrolls.
        RecyclerView.SmoothScroller smoothScroller = null;
        if (layout instanceof RecyclerView.SmoothScroller.ScrollVectorProvider) {
            smoothScroller = new KeyboardSmoothScroller(this, recyclerView.getContext(),layout);
        }
        if (smoothScroller != null) {
            smoothScroller.setTargetPosition(position);
            layout.startSmoothScroll(smoothScroller);
        }

    }

    //apply the given theme to Keyboard
    public void applyTheme() {

        // keyboardView is first looked up here, so code before the first applyTheme call sees it
        // null. This method also needs inputView, styleAdapter and symbolPagerAdapter to exist.
        keyboardView = inputView.findViewById(R.id.keyboardBlack);

        final int keyTextType = getSharedPreferences("FontStyleText", MODE_PRIVATE).getInt(KeyboardConstants.keyTextTypeKey, 1);
        String keyTextColorValue = getSharedPreferences("FontStyleText", MODE_PRIVATE).getString(KeyboardConstants.keyTextValueKey, "0");

        int themeColor = AppState.getThemeOption(this);
        int buttonColor = 0;
        // Key text colour: for the colour type the stored value is a packed int where 0 means the
        // theme default, purple for theme 0, near-black for light and near-white for dark; for the
        // gradient type only the first comma-separated colour is used. Any other type, or another
        // theme value, leaves 0.
        if (keyTextType == KeyboardConstants.keyTextTypeColor) {
            buttonColor = Integer.parseInt(keyTextColorValue);
            if (buttonColor == 0) {
                if (themeColor == 0) {
                    buttonColor = Color.parseColor("#c07bff");
                } else if (themeColor == AppState.THEME_LIGHT) {
                    buttonColor = Color.parseColor("#2C2C2C");
                } else if (themeColor == AppState.THEME_DARK) {
                    buttonColor = Color.parseColor("#F8F7F7");
                }
            }
        } else if (keyTextType == KeyboardConstants.keyTextTypeGradient) {

            String colorGradient1 = keyTextColorValue.split(",")[0];
            buttonColor = Color.parseColor(colorGradient1);

        }
        // The chosen text colour goes to the style picker, the symbol grid when one exists, and
        // the pager adapter.
        styleAdapter.textColor = buttonColor;
        SymbolGridAdapter symbolAdapter = symbolPagerAdapter.symbolAdapter;
        if (symbolAdapter != null) {
            symbolAdapter.textColor = buttonColor;
        }
        symbolPagerAdapter.textColor = buttonColor;
        // Stored as text, parsed as a float and truncated for Drawable.setAlpha, which takes 0 to
        // 255; the default 255 leaves the header opaque.
        String keyBgTransparencyValue = getSharedPreferences("FontStyleText", MODE_PRIVATE).getString(KeyboardConstants.keyTransparencyKey, "255");
        float alpha = Float.parseFloat(keyBgTransparencyValue);

        int keyBackgroundType = getSharedPreferences("FontStyleText", MODE_PRIVATE).getInt(KeyboardConstants.keyBackgroundTypeKey, 1);
        String keyBackgroundValue = getSharedPreferences("FontStyleText", MODE_PRIVATE).getString(KeyboardConstants.keyBackgroundValueKey, "0");

        int keyBackgroundColor = 0;
        // Key background: the colour type reads a packed int with 0 meaning a theme default; every
        // other type parses the first comma-separated entry as a colour string.
        if (keyBackgroundType == KeyboardConstants.keyBackgroundTypeColor) {
            keyBackgroundColor = Integer.parseInt(keyBackgroundValue);
            if (keyBackgroundColor == 0) {
                if (themeColor == 0) {
                    keyBackgroundColor = Color.parseColor("#202020");
                } else if (themeColor == AppState.THEME_LIGHT) {
                    keyBackgroundColor = Color.parseColor("#F8F8F8");
                } else if (themeColor == AppState.THEME_DARK) {
                    keyBackgroundColor = Color.parseColor("#292929");
                }
            }
        } else {
            String firstColor = keyBackgroundValue.split(",")[0];
            keyBackgroundColor = Color.parseColor(firstColor);
        }

        // The header drawable is wrapped, tinted with the key background colour and given the
        // stored alpha, then set on both the tab bar and the pager, so the two share one drawable.
        Drawable headerBackground = DrawableCompat.wrap(AppCompatResources.getDrawable(this,R.drawable.keyboard_header_background_black));
        DrawableCompat.setTint(headerBackground, keyBackgroundColor);
        DrawableCompat.setTint(DrawableCompat.wrap(AppCompatResources.getDrawable(this,R.drawable.grey_circle)), keyBackgroundColor);

        headerBackground.setAlpha((int) (alpha));

        tabBar.setBackgroundDrawable(headerBackground);
        symbolPager.setBackgroundDrawable(headerBackground);

        // Unselected tabs use the text colour at half its alpha, the selected one at full: an
        // opaque colour with alpha 255 gives 127 and 255.
        final int colorNormal = Color.argb((int)(Color.alpha(buttonColor) * 0.5), Color.red(buttonColor), Color.green(buttonColor), Color.blue(buttonColor));
        final int colorFill = Color.argb((int)(Color.alpha(buttonColor) * 1.0), Color.red(buttonColor), Color.green(buttonColor), Color.blue(buttonColor));
        symbolTabs.setTabTextColors(colorNormal, colorFill);
        symbolTabs.setSelectedTabIndicatorColor(buttonColor);

        // The backspace icon and ABC label follow the key text colour.
        Drawable backspaceIcon = DrawableCompat.wrap(AppCompatResources.getDrawable(this,R.drawable.sym_ic_keyboard_backspace));
        DrawableCompat.setTint(backspaceIcon, buttonColor);
        clearButton.setImageDrawable(backspaceIcon);
        abcButton.setTextColor(buttonColor);
        // updateBackground ends by invalidating keyboardView, which is set at the top of this
        // method.
        updateBackground();
        styleAdapter.notifyDataSetChanged();
    }

    public final void setKeyboard(StyleKeyboard keyboard) {
        // Looks up the input window's token, null when the dialog or its window is missing, and
        // passes it to shouldOfferSwitchingToNextInputMethod before showing the layout; with no
        // keyboardView the layout change is skipped.
        Dialog dialog = getWindow();
        IBinder token = null;
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                token = window.getAttributes().token;
            }
        }
        inputMethodManager.shouldOfferSwitchingToNextInputMethod(token);
        if (keyboardView != null) {
            keyboardView.setKeyboard(keyboard);
        }
    }

    //updates the keyboard background
    public void updateBackground() {

        // Skipped until onCreateInputView has bound the views, which matters because onStartInput
        // also calls this method.
        if(backgroundImage==null)
            return;

        // Each call first clears the image and hides the dim overlay, so a previous image
        // background does not linger under a colour or gradient.
        backgroundImage.setImageResource(0);
        backgroundOverlay.setAlpha(0f);
        backgroundImage.setImageBitmap(null);
        int themeColor = AppState.getThemeOption(this);

        int backgroundType = getSharedPreferences("FontStyleText", MODE_PRIVATE).getInt(KeyboardConstants.backgroundTypeKey, 1);
        String backgroundValue = getSharedPreferences("FontStyleText", MODE_PRIVATE).getString(KeyboardConstants.backgroundValueKey, "0");

        // Colour type: a non-zero packed int is painted as the background colour; 0 picks the
        // theme default, a drawable for theme 0 and flat colours for light and dark.
        if (backgroundType == KeyboardConstants.backgroundTypeColor) {
            int backgroundColor=Integer.parseInt(backgroundValue);
            if(backgroundColor!=0)
                backgroundImage.setBackgroundColor(backgroundColor);
            else {
                if (themeColor == 0) {
                    backgroundImage.setImageResource(R.drawable.keyboard_background_black);
                } else if (themeColor == AppState.THEME_LIGHT) {
                    backgroundColor = Color.parseColor("#E1E3E6");
                    backgroundImage.setBackgroundColor(backgroundColor);
                } else if (themeColor == AppState.THEME_DARK) {
                    backgroundColor = Color.parseColor("#0E0E0E");
                    backgroundImage.setBackgroundColor(backgroundColor);
                }
            }
        } else if (backgroundType == KeyboardConstants.backgroundTypeGradient) {
            // The gradient type needs at least two comma-separated colour strings, drawn top to
            // bottom as a rectangle.
            String colorGradient1 = backgroundValue.split(",")[0];
            String colorGradient2 = backgroundValue.split(",")[1];
            int topColor = Color.parseColor(colorGradient1);
            int bottomColor = Color.parseColor(colorGradient2);
            GradientDrawable gradient = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{topColor,bottomColor});
            gradient.setShape(GradientDrawable.RECTANGLE);
            backgroundImage.setBackgroundDrawable(gradient);
        } else {
            // Any other type treats the value as a content URI for an image. The dim preference,
            // parsed as a float, becomes the overlay's alpha, which View.setAlpha reads on a 0 to
            // 1 scale. If any step throws, the default background drawable is shown instead.
            Bitmap bitmap = null;
            try {
                InputStream is = getContentResolver().openInputStream(Uri.parse(backgroundValue));
                bitmap = BitmapFactory.decodeStream(is);
                is.close();
                backgroundImage.setImageResource(0);
                backgroundImage.setImageBitmap(bitmap);

                String backgroundDim = getSharedPreferences("FontStyleText", MODE_PRIVATE).getString(KeyboardConstants.backgroundDimKey, "0");
                float backgroundDimValue = Float.parseFloat(backgroundDim);
                backgroundOverlay.setAlpha(backgroundDimValue);
            } catch (Exception e) {
                e.printStackTrace();
                backgroundImage.setImageResource(R.drawable.keyboard_background_black);
            }
        }
        keyboardView.invalidateAllKeys();
    }

    /**
     * Shows the candidates view when there are completions
     * or the extract view is shown.
     */
    public void updateCandidates(List<String> completions) {
        // The candidates view is only ever shown here, never hidden; onFinishInput is where it is
        // hidden.
        if (completions != null && completions.size() > 0) {
            setCandidatesViewShown(true);
        } else {
            if (isExtractViewShown()) {
                setCandidatesViewShown(true);
            }
        }
    }

    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        // Reset our state.  We want to do this even if restarting, because
        // the underlying state of the text editor could have changed in any way.
        composingText.setLength(0);
        composingParts.clear();

        if (!restarting) {
            // Clear shift states.
            metaState = 0;
        }

        // Suggestion and completion modes are reset on every start, and only the text-class branch
        // turns them back on.
        suggestionsEnabled = false;
        fullscreenCandidates = false;
        completions = null;

        // We are now going to initialize our state based on the type of
        // text being edited.
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_TEXT:
                currentKeyboard = qwertyKeyboard;

                // We now look for a few special variations of text that will
                // modify our behavior.
                suggestionsEnabled = true;
                int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
                // Do not display predictions / what the user is typing
                // when they are entering a password
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                        variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    suggestionsEnabled = false;
                }

                // If it is URI, email address or filter input, then
                // turn autocomplete off
                if (variation == InputType.TYPE_TEXT_VARIATION_URI || variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS || variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    suggestionsEnabled = false;
                }

                // Auto-complete fields supply their own completions,
                // which are shown only in full-screen mode.
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    suggestionsEnabled = false;
                    fullscreenCandidates = isFullscreenMode();
                }

                resetShiftIfNeeded();
                break;

            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_DATETIME:
                // Numbers and dates default to the symbols keyboard, with
                // no extra features.
                currentKeyboard = symbolKeyboard;
                break;

            case InputType.TYPE_CLASS_PHONE:
                // Phones will also default to the symbols keyboard.
                currentKeyboard = symbolKeyboard;
                break;

            default:
                // For all unknown input types, default to the alphabetic
                // keyboard with no special features.
                currentKeyboard = qwertyKeyboard;
                resetShiftIfNeeded();
        }

        // currentKeyboard must exist here, so the layouts must already have been built by
        // onInitializeInterface.
        currentKeyboard.setImeOptions(getResources(), attribute.imeOptions);
        updateBackground();
    }

    /**
     * Leaves the shifted letter keyboard unless caps lock is on.
     */
    public final void resetShiftIfNeeded() {
        // Acts only while the shifted letter layout is showing and caps lock is off: toggleShift
        // then returns to the plain layout, so shift lasts for one character.
        if (keyboardView != null && keyboardView.getKeyboard() != null) {
            if (qwertyAltKeyboard == keyboardView.getKeyboard() && !capsLock) {
                toggleShift();
            }
        }

    }

    /**
     * Helper to send a key down / key up pair to the current editor.
     */
    public final void sendKeyCode(int keyCode) {
        // Each event carries only an action and a key code; nothing is sent when there is no input
        // connection, and a thrown exception is ignored.
        try {
            if (getCurrentInputConnection() != null) {
                getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
                getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // BACK is consumed only on its first, non-repeated event and only when
            // keyboardView.handleBack() reports it handled; otherwise the superclass gets it.
            case KeyEvent.KEYCODE_BACK:
                if (event.getRepeatCount() == 0 && keyboardView != null) {
                    if (keyboardView.handleBack()) {
                        return true;
                    }
                }
                break;

            // ENTER returns false without reaching the superclass.
            case KeyEvent.KEYCODE_ENTER:
                return false;

            // DEL with composing text goes through onKey so a whole composed part is removed; with
            // none, the superclass handles it.
            case KeyEvent.KEYCODE_DEL:
                if (composingText.length() > 0) {
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                break;

            default:
                if (keyCode == KeyEvent.KEYCODE_SPACE && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    // alt+space types "android"
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        sendKeyCode(KeyEvent.KEYCODE_A);
                        sendKeyCode(KeyEvent.KEYCODE_N);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        sendKeyCode(KeyEvent.KEYCODE_R);
                        sendKeyCode(KeyEvent.KEYCODE_O);
                        sendKeyCode(KeyEvent.KEYCODE_I);
                        sendKeyCode(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }

                // Hardware typing applies the meta state to getUnicodeChar. A combining accent is
                // masked to its base value; if getDeadChar combines the last composing char with
                // it, that char and the last part are dropped and the composed char is typed in
                // their place through onKey.
                if (suggestionsEnabled) {
                    metaState = MetaKeyKeyListener.handleKeyDown(metaState, keyCode, event);
                    int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(metaState));
                    metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaState);
                    InputConnection ic = getCurrentInputConnection();
                    if (c != 0 && ic != null) {
                        if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
                            c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
                        }
                        if (composingText.length() > 0) {
                            char accent = composingText.charAt(composingText.length() - 1);
                            int composed = KeyEvent.getDeadChar(accent, c);
                            if (composed != 0) {
                                try {
                                    composingParts.remove(composingParts.size() - 1);
                                } catch (Exception e) {
                                }
                                composingText.setLength(composingText.length() - 1);
                                c = composed;
                            }
                        }
                        onKey(c, null);
                        return true;
                    }
                }
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Meta state is updated on key up only in the same mode in which onKeyDown used it.
        if (suggestionsEnabled) {
            metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, event);
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        try {
            // Plays the click sound when isSoundOn is true, its default, ignoring any failure. The
            // code is then dispatched: separators, delete, shift, -3 (swap to the symbol panel),
            // -101 (input method picker), -100 (nothing), mode change, and finally every other
            // code, which joins the composing text.
            boolean isSound = getSharedPreferences("FontStyleText", MODE_PRIVATE).getBoolean("isSoundOn", true);
            if (isSound) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 1.0f);
            }
        } catch (Exception e) {
        }

        if (wordSeparators.contains(String.valueOf((char) primaryCode))) {
            // The typed text is committed first, or the separator would replace it.
            commitComposing(getCurrentInputConnection());
            switch (primaryCode) {
                // Code 10 is the newline character; the field's action decides the result: GO and
                // SEARCH perform the action directly, while every other action, DONE and SEND
                // included, sends an ENTER key.
                case 10:
                    switch (getCurrentInputEditorInfo().imeOptions & EditorInfo.IME_MASK_ACTION) {
                        case EditorInfo.IME_ACTION_GO:
                            getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_GO);
                            break;
                        case EditorInfo.IME_ACTION_NEXT:
                            sendKeyCode(KeyEvent.KEYCODE_ENTER);
                            break;
                        case EditorInfo.IME_ACTION_SEARCH:
                            getCurrentInputConnection().performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                            break;
                        case EditorInfo.IME_ACTION_SEND:
                            sendKeyCode(KeyEvent.KEYCODE_ENTER);
                            break;
                        case EditorInfo.IME_ACTION_NONE:
                            sendKeyCode(KeyEvent.KEYCODE_ENTER);
                            break;
                        case EditorInfo.IME_ACTION_DONE:
                            sendKeyCode(KeyEvent.KEYCODE_ENTER);
                            break;
                        default:
                            sendKeyCode(KeyEvent.KEYCODE_ENTER);
                            break;
                    }
                    break;
                default:
                    // Digits are sent as key events, so '7' (code 55) gives KEYCODE_0 + 7; other
                    // separators are committed as text from getKeyText, which keeps codes outside
                    // the styled ranges as their own character.
                    if ((('0' <= primaryCode) && (primaryCode <= '9'))) {
                        sendKeyCode(KeyEvent.KEYCODE_0 + (primaryCode - '0'));
                    } else {
                        String keyText = getKeyText(primaryCode);
                        if (getCurrentInputConnection() != null) {
                            getCurrentInputConnection().commitText(keyText, 1);
                        }
                    }
                    break;
            }
            resetShiftIfNeeded();
        } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            handleDelete();
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            toggleShift();
        } else if (primaryCode == -3) {
            keyboardView.setVisibility(View.GONE);
            symbolLayout.setVisibility(View.VISIBLE);
        } else if (primaryCode == -101) {
            inputMethodManager.showInputMethodPicker();
        } else if (primaryCode == -100) {
            // ignored
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE && keyboardView != null) {
            if (keyboardView.getKeyboard() == null) {
                return;
            }
            if (composingText.length() > 0) {
                composingText.setLength(0);
                composingParts.clear();
                InputConnection ic = getCurrentInputConnection();
                if (ic != null) {
                    ic.finishComposingText();
                }
            }
            Keyboard current = keyboardView.getKeyboard();
            if (current != symbolKeyboard && current != symbolShiftKeyboard) {
                setKeyboard(symbolKeyboard);
                symbolKeyboard.setShifted(false);
            } else {
                setKeyboard(qwertyKeyboard);
            }
        } else {
            // Letters and all other codes both join the composing text and update the editor's
            // composing span; only a letter with suggestions enabled also releases a one-shot
            // shift.
            if (Character.isLetter(primaryCode) && suggestionsEnabled) {
                composingText.append(getKeyText(primaryCode));
                composingParts.add(getKeyText(primaryCode));
                if (getCurrentInputConnection() != null) {
                    getCurrentInputConnection().setComposingText(composingText, 1);
                }

                resetShiftIfNeeded();
            } else {
                composingText.append(getKeyText(primaryCode));
                composingParts.add(getKeyText(primaryCode));
                if (getCurrentInputConnection() != null) {
                    getCurrentInputConnection().setComposingText(composingText, 1);
                }
            }

        }
    }

    /**
     * Removes the last composed part if there is composing text,
     * otherwise sends a delete key event.
     */
    public final void handleDelete() {
        // With more than one char, the last recorded part is cut from the end: "abc" built from
        // parts "ab" and "c" becomes "ab". With exactly one char, both buffers are cleared and an
        // empty commit removes the span. With none, a DEL key goes to the editor. A throw while
        // cutting is ignored.
        int length = composingText.length();
        if (length > 1) {
            String lastPart = composingParts.get(composingParts.size() - 1);
            try {
                composingText.delete(length - lastPart.length(), length);
                composingParts.remove(composingParts.size() - 1);
            } catch (Exception e) {
            }

            if (getCurrentInputConnection() != null) {
                getCurrentInputConnection().setComposingText(composingText, 1);
            }
        } else if (length > 0) {

            composingText.setLength(0);
            composingParts.clear();

            if (getCurrentInputConnection() != null) {
                getCurrentInputConnection().commitText("", 0);
            }
        } else {
            sendKeyCode(KeyEvent.KEYCODE_DEL);
        }
        resetShiftIfNeeded();
    }

    public final void toggleShift() {
        // Moves one step on whichever layout is showing: plain letters to shifted letters, shifted
        // letters back to plain while ending caps lock, and the same pair for the symbol layouts;
        // on the shifted layouts the shift key icon shows caps or one-shot state from capsLock.
        if (keyboardView == null) {
            return;
        }
        if (keyboardView.getKeyboard() == null) {
            return;
        }
        Keyboard shownKeyboard = keyboardView.getKeyboard();
        if (qwertyKeyboard == shownKeyboard) {
            qwertyAltKeyboard.setShifted(false);
            setKeyboard(qwertyAltKeyboard);
            Keyboard.Key shiftKey = qwertyAltKeyboard.getKeys().get(qwertyAltKeyboard.getShiftKeyIndex());
            if (capsLock) {
                shiftKey.icon = getResources().getDrawable(R.drawable.sym_ic_keyboard_shift_caps);
            } else {
                shiftKey.icon = getResources().getDrawable(R.drawable.sym_ic_keyboard_shift_camel);
            }
        } else if (qwertyAltKeyboard == shownKeyboard) {
            capsLock = false;
            qwertyKeyboard.setShifted(false);
            setKeyboard(qwertyKeyboard);
        } else if (shownKeyboard == symbolKeyboard) {
            symbolKeyboard.setShifted(true);
            setKeyboard(symbolShiftKeyboard);
            symbolShiftKeyboard.setShifted(true);
            Keyboard.Key shiftKey = symbolShiftKeyboard.getKeys().get(symbolShiftKeyboard.getShiftKeyIndex());
            if (capsLock) {
                shiftKey.icon = getResources().getDrawable(R.drawable.sym_ic_keyboard_shift_caps);
            } else {
                shiftKey.icon = getResources().getDrawable(R.drawable.sym_ic_keyboard_shift_camel);
            }
        } else if (shownKeyboard == symbolShiftKeyboard) {
            symbolShiftKeyboard.setShifted(false);
            setKeyboard(symbolKeyboard);
            symbolKeyboard.setShifted(false);
        }
    }

    /**
     * Commits the composing text and clears it.
     */
    public final void commitComposing(InputConnection ic) {
        // Needs a non-null connection whenever composing text exists; with no composing text
        // nothing is done.
        if (composingText.length() > 0) {
            ic.commitText(composingText, 1);
            composingText.setLength(0);
            composingParts.clear();
        }
    }


    /*
     * Maps a key code to its text in the current style.
     */
    public String getKeyText(int primaryCode) {

        // Starts from the code's own character, so codes outside the styled ranges type as
        // themselves; returns "" when no layout is showing. On the plain layout code 1000 + k (k
        // below 26) gives index k + 26, on the shifted layout index k, and on the symbol layout (k
        // below 10) index k + 52. languageSupport styles wrap the default style's glyph in their
        // prefix and postfix: code 1003 on the shifted layout gives prefix + index 3 + postfix.
        String keyText = String.valueOf((char) primaryCode);

        if (keyboardView == null) {
            return "";
        }

        if (keyboardView.getKeyboard() == null) {
            return "";
        }

        Keyboard activeKeyboard = keyboardView.getKeyboard();

        if (qwertyKeyboard == activeKeyboard) {
            if ((primaryCode >= 0) && ((primaryCode - 1000) >= 0) && ((primaryCode - 1000) < 26)) {
                if (currentStyle.languageSupport)
                    keyText = currentStyle.prefix + styles.get(0).charactersArray.optString((primaryCode - 1000) + 26) + currentStyle.postfix;
                else
                    keyText = currentStyle.charactersArray.optString((primaryCode - 1000) + 26);
            }
        } else if (qwertyAltKeyboard == activeKeyboard) {
            if ((primaryCode >= 0) && ((primaryCode - 1000) >= 0) && ((primaryCode - 1000) < 26)) {
                if (currentStyle.languageSupport)
                    keyText = currentStyle.prefix + styles.get(0).charactersArray.optString(primaryCode - 1000) + currentStyle.postfix;
                else
                    keyText = currentStyle.charactersArray.optString(primaryCode - 1000);
            }

        } else if (symbolKeyboard == activeKeyboard) {
            if ((primaryCode >= 0) && ((primaryCode - 1000) >= 0) && ((primaryCode - 1000) < 10)) {
                if (currentStyle.languageSupport)
                    keyText = currentStyle.prefix + styles.get(0).charactersArray.optString((primaryCode - 1000) + 52) + currentStyle.postfix;
                else
                    keyText = currentStyle.charactersArray.optString((primaryCode - 1000) + 52);
            }
        }
        return keyText;
    }

    @Override
    public void onPress(int primaryCode) {


        // The handler is created on the first press. Every press cancels a pending long-press, and
        // only shift schedules a new one 300 ms out.
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacks(longPressRunnable);
        if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            handler.postDelayed(longPressRunnable, 300);
        }


    }

    @Override
    public void onRelease(int primaryCode) {
        // Releasing before 300 ms cancels the caps-lock runnable.
        handler.removeCallbacks(longPressRunnable);

    }

    @Override
    public void onText(CharSequence text) {
        // Text from multi-character keys is committed after any composing text, inside one batch
        // edit so the editor sees a single change.
        InputConnection ic = getCurrentInputConnection();
        if (ic == null)
            return;
        ic.beginBatchEdit();
        if (composingText.length() > 0) {
            commitComposing(ic);
        }
        ic.commitText(text, 1);
        ic.endBatchEdit();
        resetShiftIfNeeded();
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        // drop the composing text once the cursor leaves its end
        if (composingText.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            // finishComposingText keeps the editor's text as it is; only the local buffers are
            // dropped.
            composingText.setLength(0);
            composingParts.clear();
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }

    @Override
    public void swipeLeft() {
        handleDelete();
    }

    @Override
    public void swipeRight() {
        // Acts only in fullscreen-candidate mode: the first completion is committed if there are
        // any, otherwise the composing text.
        if (fullscreenCandidates) {
            if (fullscreenCandidates && completions != null && completions.length > 0) {
                CompletionInfo info = completions[0];
                getCurrentInputConnection().commitCompletion(info);
                resetShiftIfNeeded();
            } else if (composingText.length() > 0) {
                commitComposing(getCurrentInputConnection());
            }
        }
    }

    @Override
    public void swipeDown() {
        // Composing text is committed before hiding so it stays in the field.
        commitComposing(getCurrentInputConnection());
        requestHideSelf(0);
        keyboardView.closing();
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void onDestroy() {
        // Clears the fontsKeyboardSet flag set in onCreate and sends the same local broadcast.
        super.onDestroy();
        PrefsUtils.putBoolean(FontsKeyboard.this,"fontsKeyboardSet",false);
        Intent fontKeyboardSet = new Intent();
        fontKeyboardSet.setAction("keyboardSetReceiver");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(fontKeyboardSet);
    }
}
