/*
 * Runs FontsKeyboard as an input method service inside Robolectric and types into a real EditText
 * through touches on the keyboard's own window. start wires the service to the editor the way the
 * system does, by setting tokens through reflection, starting input on a wrapped connection and
 * showing the soft input; touch, keys and tapStyle then drive it, and the tests read the editor's
 * text, the shown keyboard and the views the service exposes. The style, unlock state and colours
 * are kept in the "FontStyleText" preferences, which setUp empties, and a test that changes them
 * calls onStartInputView so the service reads them again.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.InputMethodService;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.ImeTracker;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import app.ads.AppState;
import keyboard.helpers.KeyboardConstants;

/** The styled keyboard started as the host starts it, typing into an EditText. */
@RunWith(RobolectricTestRunner.class)
public class FontsKeyboardTest {

    /**
     * The store the keyboard reads and writes; tests seed it before start or before
     * onStartInputView.
     */
    SharedPreferences prefs;
    ServiceController<FontsKeyboard> controller;
    FontsKeyboard ime;
    EditText editText;
    EditorInfo editorInfo;
    /**
     * Editor actions the EditText's listener received, in order.
     */
    final ArrayList<Integer> editorActions = new ArrayList<>();
    /**
     * Key codes of the down events the keyboard sent to the editor; committed text never lands
     * here.
     */
    final ArrayList<Integer> sentKeys = new ArrayList<>();

    @Before
    public void setUp() {
        AppState.lastClickTime = -AppState.CLICK_INTERVAL;
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("FontStyleText", Context.MODE_PRIVATE);
        // Emptied for each test, so a style, unlock time or colour stored by one test is not seen
        // by the next.
        prefs.edit().clear().commit();
    }

    /**
     * Creates the service and shows it on the EditText's editor as the system does: the service and
     * its soft-input window get a token, the editor's connection starts input, and the keyboard is
     * shown in its own window, where keys are touched.
     */
    void start(int imeOptions) {
        // A plain Activity hosts the EditText so it has a window and can create an input
        // connection.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        editText = new EditText(activity);
        editText.setImeOptions(imeOptions);
        // The lambda returns add's result, true, so the EditText treats each action as handled.
        editText.setOnEditorActionListener((v, action, event) -> editorActions.add(action));
        activity.setContentView(editText);
        editorInfo = new EditorInfo();
        // create only runs onCreate; the token, the input connection and the shown window come
        // from the next steps.
        controller = Robolectric.buildService(FontsKeyboard.class).create();
        ime = controller.get();
        Binder token = new Binder();
        // InputMethodService keeps its token in the private field mToken, which the system would
        // set when attaching the service.
        ReflectionHelpers.setField(InputMethodService.class, ime, "mToken", token);
        // The soft-input window needs the same token before it can be shown.
        ReflectionHelpers.callInstanceMethod(ime.getWindow(), "setToken", ClassParameter.from(IBinder.class, token));
        // The InputMethod interface the system calls into; the test calls it the same way.
        InputMethod host = (InputMethod) ime.onCreateInputMethodInterface();
        // The editor's connection, recording the key events the keyboard sends to it.
        InputConnection connection = new InputConnectionWrapper(editText.onCreateInputConnection(editorInfo), true) {
            @Override
            public boolean sendKeyEvent(KeyEvent event) {
                // Only downs are recorded, so a press and its release make one entry.
                if (event.getAction() == KeyEvent.ACTION_DOWN) sentKeys.add(event.getKeyCode());
                return super.sendKeyEvent(event);
            }
        };
        // Starting input on the wrapped connection puts the recorder between the keyboard and the
        // editor for every key event.
        host.startInput(connection, editorInfo);
        // showSoftInputWithToken is a hidden method called by reflection; the parameter types
        // listed must match its declaration on the SDK level in use, or the call fails.
        ReflectionHelpers.callInstanceMethod(host, "showSoftInputWithToken",
                ClassParameter.from(int.class, 0), ClassParameter.from(ResultReceiver.class, null),
                ClassParameter.from(IBinder.class, new Binder()), ClassParameter.from(ImeTracker.Token.class, null));
        // Runs the posts from showing the window so the keyboard view is laid out before keys are
        // touched.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger on the centre of the shown layout's key with this code, lifted after holdMillis. */
    void touch(int code, long holdMillis) {
        FontsLatinKeyboardView view = ime.keyboardView;
        Keyboard.Key key = key(view.getKeyboard(), code);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Key positions are relative to the view's content, so the view's place in the window and
        // its padding are added: a key at x 90 and 60 wide, in a view at 0 with padding 4, is hit
        // at 4 + 90 + 30 = 124.
        float x = at[0] + view.getPaddingLeft() + key.x + key.width / 2f;
        float y = at[1] + view.getPaddingTop() + key.y + key.height / 2f;
        // ime.getWindow() is the service's Dialog; the decor view of its window gets the touches
        // as the screen would deliver them.
        View window = ime.getWindow().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The looper clock moves by holdMillis while the finger is down, so timed handling sees a
        // hold of that length; keys holds 50 ms, the caps lock test 700 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMillis));
        // The up keeps the gesture's down time and takes the advanced clock as its event time.
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void keys(int... codes) {
        for (int code : codes) {
            touch(code, 50);
        }
    }

    String text() {
        return editText.getText().toString();
    }

    /**
     * The first key whose primary code matches; a missing code fails the test with an
     * AssertionError carrying the code.
     */
    Keyboard.Key key(Keyboard keyboard, int code) {
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes[0] == code) return key;
        }
        throw new AssertionError(code);
    }

    void tapStyle(int position) {
        AppState.lastClickTime = -AppState.CLICK_INTERVAL;
        // Scrolling and idling lay the row out first, since findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        ime.fontsRecycler.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        ime.fontsRecycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void typesStyledTextAndDeletesItPartByPart() {
        // Stored before start, so the service reads style 1 when its input view starts.
        prefs.edit().putInt("defaultKeyboardStyle", 1).commit();   // Bold
        start(EditorInfo.IME_ACTION_GO);
        keys(-1, 1007, 1008);                                      // shift, H, i
        // Each bold letter is a surrogate pair, two chars.
        assertEquals("\uD835\uDC07\uD835\uDC22", text());          // bold H, bold i
        keys(32, 10);                                              // space commits, enter runs GO
        assertEquals("\uD835\uDC07\uD835\uDC22 ", text());
        // The EditText was set to IME_ACTION_GO, and enter ran that action instead of inserting a
        // newline.
        assertEquals(EditorInfo.IME_ACTION_GO, (int) editorActions.get(0));

        prefs.edit().putInt("defaultKeyboardStyle", 7).commit();  // Strike: plain letter + U+0336
        // Calling onStartInputView again makes the service pick up style 7 without a new start.
        ime.onStartInputView(editorInfo, false);
        keys(1000, 1001);
        assertEquals("\uD835\uDC07\uD835\uDC22 a\u0336b\u0336", text());
        // One delete removes the whole strike letter: the plain letter and its combining mark, two
        // chars.
        keys(-5);
        assertEquals("\uD835\uDC07\uD835\uDC22 a\u0336", text());
        keys(-5);
        assertEquals("\uD835\uDC07\uD835\uDC22 ", text());
        // The deletes so far edited text still being composed, so no key event reached the editor.
        assertTrue(sentKeys.isEmpty());
        keys(-5);                                                  // nothing composed: a delete key
        assertEquals(KeyEvent.KEYCODE_DEL, (int) sentKeys.get(0));

        // Setting the text replaces what the editor held; the next letters go in at the cursor.
        editText.setText("xy");                                    // typed between two letters,
        editText.setSelection(1);                                  // the cursor stays after it
        keys(1000, 32);
        assertEquals("xa\u0336 y", text());
        // Cursor 4 is after x, a, the combining mark and the space: 1 + 1 + 1 + 1.
        assertEquals(4, editText.getSelectionStart());
    }

    @Test
    public void shiftIsOneShotAHeldShiftLocksCapsAnd123TypesStyledDigits() {
        prefs.edit().putInt("defaultKeyboardStyle", 4).commit();  // Circled
        start(EditorInfo.IME_ACTION_NONE);
        // With style 4 the same key code has a different label on the lower and upper case
        // layouts.
        assertEquals("\u24D0", key(ime.qwertyKeyboard, 1000).label);
        assertEquals("\u24B6", key(ime.qwertyAltKeyboard, 1000).label);
        // A tap on shift switches the view to the upper case layout.
        keys(-1);
        assertSame(ime.qwertyAltKeyboard, ime.keyboardView.getKeyboard());
        keys(1000, 1001);                                          // A, then b: shift was one-shot
        assertSame(ime.qwertyKeyboard, ime.keyboardView.getKeyboard());

        touch(-1, 700);                                            // held shift locks caps
        keys(1013, 1004, 1022);
        // Still upper case after three letters, so the lock held.
        assertSame(ime.qwertyAltKeyboard, ime.keyboardView.getKeyboard());
        keys(-1, 1000);                                            // until shift is tapped again
        assertSame(ime.qwertyKeyboard, ime.keyboardView.getKeyboard());
        // Six chars: capital a, small b, three locked capitals, then a small a after the lock was
        // released.
        assertEquals("\u24B6\u24D1\u24C3\u24BA\u24CC\u24D0", text());

        keys(-2, 1001, 1000);                                      // 123: styled 1 and 0
        // -2 switched to the symbol layout, where 1001 and 1000 type digits.
        assertSame(ime.symbolKeyboard, ime.keyboardView.getKeyboard());
        assertEquals("\u24B6\u24D1\u24C3\u24BA\u24CC\u24D0\u2460\u24EA", text());
        keys(-1);
        // Shift on the symbol layout goes to its shifted page.
        assertSame(ime.symbolShiftKeyboard, ime.keyboardView.getKeyboard());
        keys(-1, -2);
        // From the shifted symbols, shift and then -2 end on the letter layout.
        assertSame(ime.qwertyKeyboard, ime.keyboardView.getKeyboard());
        keys(10);                                                  // no editor action: an Enter key
        // With IME_ACTION_NONE enter sent KEYCODE_ENTER instead of running an action.
        assertEquals(KeyEvent.KEYCODE_ENTER, (int) sentKeys.get(0));
    }

    @Test
    public void tappingAStyleStoresItAndRelabelsTheKeys() {
        start(0);
        tapStyle(3);                                               // Double Struck
        // The tap stored the row's position as the style.
        assertEquals(3, prefs.getInt("defaultKeyboardStyle", 0));
        assertEquals("\uD835\uDD52", key(ime.qwertyKeyboard, 1000).label);
        // Position 3 is not locked, so no premium overlay.
        assertEquals(View.GONE, ime.premiumLayout.getVisibility());
        keys(1000);
        // The letter typed is the key's new label.
        assertEquals("\uD835\uDD52", text());
    }

    @Test
    public void aLockedProStyleShowsThePremiumOverlayUntilUnlockedWithin24Hours() {
        start(0);
        tapStyle(5);                                               // Sans Bold, a pro style
        assertEquals(View.VISIBLE, ime.premiumLayout.getVisibility());
        AppState.lastClickTime = -AppState.CLICK_INTERVAL;
        ime.watchLayout.performClick();
        // The service starts the ad screen through the application, where Robolectric records it.
        Intent watch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoAdsActivity.class.getName(), watch.getComponent().getClassName());
        // The chosen style's name travels with the intent.
        assertEquals("Sans Bold", watch.getStringExtra("currentFontName"));

        // An unlock 25 hours old is past the 24-hour window, so the overlay stays; one 23 hours
        // old is within it and hides the overlay.
        unlockedHoursAgo(25);
        ime.onStartInputView(editorInfo, false);
        assertEquals(View.VISIBLE, ime.premiumLayout.getVisibility());
        unlockedHoursAgo(23);
        ime.onStartInputView(editorInfo, false);
        assertEquals(View.GONE, ime.premiumLayout.getVisibility());
    }

    void unlockedHoursAgo(int hours) {
        // Milliseconds, stored as a decimal string under UnlockedTime next to the Unlocked flag;
        // 25 hours is 90,000,000 ms before now.
        long time = Calendar.getInstance().getTimeInMillis() - hours * 3600000L;
        prefs.edit().putBoolean("Unlocked", true).putString("UnlockedTime", "" + time).commit();
    }

    @Test
    public void aTappedSymbolIsCommittedAndTheClearButtonDeletesIt() {
        start(0);
        // -3 replaces the keyboard view with the symbol panel.
        keys(-3);
        assertEquals(View.GONE, ime.keyboardView.getVisibility());
        assertEquals(View.VISIBLE, ime.symbolLayout.getVisibility());
        assertEquals(16, ime.symbolTabs.getTabCount());
        assertEquals("\u1CEA", ime.symbolTabs.getTabAt(6).getText());  // the Vedic page's title
        // symbolPager's first child is the RecyclerView of pages; its first child is page 0, whose
        // second cell is tapped.
        RecyclerView pages = (RecyclerView) ime.symbolPager.getChildAt(0);
        ((RecyclerView) pages.getChildAt(0)).getChildAt(1).performClick();
        // The tapped cell's symbol is committed as text.
        assertEquals("\uD83D\uDE01", text());

        // The clear button is driven by raw down and up events, not performClick; one press
        // removed the whole symbol, two chars.
        ime.clearButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ime.clearButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("", text());
        AppState.lastClickTime = -AppState.CLICK_INTERVAL;
        // abc returns from the symbol panel to the keyboard view.
        ime.abcButton.performClick();
        assertEquals(View.VISIBLE, ime.keyboardView.getVisibility());
        assertEquals(View.GONE, ime.symbolLayout.getVisibility());
    }

    /** Records the input method picker that the switch key asks for. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static, so the test that uses it resets it before starting.
         */
        static int pickersShown;

        /**
         * For a test configured with this shadow, replaces the manager's method so calls are
         * counted instead of showing a picker.
         */
        @Implementation
        protected void showInputMethodPicker() {
            pickersShown++;
        }
    }

    @Test
    @Config(shadows = PickerShadow.class)
    public void theSwitchKeyAsksForTheInputMethodPicker() {
        PickerShadow.pickersShown = 0;
        start(0);
        // -101 is the switch key.
        keys(-101);
        assertEquals(1, PickerShadow.pickersShown);
    }

    @Test
    public void createAndDestroyFlagTheKeyboardAndBroadcastIt() {
        final ArrayList<Boolean> received = new ArrayList<>();
        // Registered on the application context before the service exists, so both broadcasts are
        // caught; the receiver reads the stored flag as each one arrives.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(prefs.getBoolean("fontsKeyboardSet", false));
            }
        }, new IntentFilter("keyboardSetReceiver"));
        ServiceController<FontsKeyboard> service = Robolectric.buildService(FontsKeyboard.class).create();
        // LocalBroadcastManager delivers sendBroadcast through the main looper, so idle is needed
        // before each broadcast reaches the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // Create stored true and destroy stored false, each before its broadcast.
        assertEquals("[true, false]", received.toString());
    }

    @Test
    public void theLooksFollowTheStoredColoursAndTheViewDrawsEveryKey() {
        start(EditorInfo.IME_ACTION_SEARCH);
        // 1080 wide and as tall as the laid-out keyboard; the draws make no assertion, so they
        // pass if painting every key does not throw.
        Bitmap bitmap = Bitmap.createBitmap(1080, ime.keyboardView.getHeight(), Bitmap.Config.ARGB_8888);
        ime.keyboardView.draw(new Canvas(bitmap));                 // nothing stored: the defaults

        // The label colour is an int as a decimal string; a gradient background takes two hex
        // colours split by a comma.
        prefs.edit().putString(KeyboardConstants.LABEL_COLOR_VALUE, "" + Color.RED)
                .putInt(KeyboardConstants.backgroundTypeKey, KeyboardConstants.backgroundTypeGradient)
                .putString(KeyboardConstants.backgroundValueKey, "#112233,#445566").commit();
        // onStartInputView reapplies the stored looks to the abc button, the style list and the
        // background.
        ime.onStartInputView(editorInfo, false);
        assertEquals(Color.RED, ime.abcButton.getCurrentTextColor());
        assertEquals(Color.RED, ime.styleAdapter.textColor);
        assertTrue(ime.backgroundImage.getBackground() instanceof GradientDrawable);

        // Circle keys, fill type 2 with two colours, a gradient label colour and alpha 128 send
        // the next draw through those painting paths.
        prefs.edit().putInt(KeyboardConstants.KEY_SHAPE_TYPE, KeyboardConstants.SHAPE_CIRCLE)
                .putInt(KeyboardConstants.KEY_FILL_TYPE, 2).putString(KeyboardConstants.KEY_FILL_VALUE, "#FF0000,#0000FF")
                .putInt(KeyboardConstants.LABEL_COLOR_TYPE, KeyboardConstants.COLOR_GRADIENT)
                .putString(KeyboardConstants.LABEL_COLOR_VALUE, "#FFFFFF,#00FF00")
                .putString(KeyboardConstants.KEY_ALPHA, "128").commit();
        // Marking keys as pressed makes the draw take the pressed-key path for a letter and for
        // delete.
        key(ime.qwertyKeyboard, 1000).pressed = true;
        key(ime.qwertyKeyboard, -5).pressed = true;
        ime.keyboardView.draw(new Canvas(bitmap));
    }
}
