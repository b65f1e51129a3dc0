package com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

import app.ads.AppState;
import keyboard.helpers.KeyboardConstants;

/** The styled keyboard started as the host starts it, typing into an EditText. */
@RunWith(RobolectricTestRunner.class)
public class FontsKeyboardTest {

    SharedPreferences prefs;
    ServiceController<FontsKeyboard> controller;
    FontsKeyboard ime;
    EditText editText;
    EditorInfo editorInfo;
    final ArrayList<Integer> editorActions = new ArrayList<>();

    @Before
    public void setUp() {
        AppState.lastClickTime = -AppState.CLICK_INTERVAL;
        prefs = ApplicationProvider.getApplicationContext().getSharedPreferences("FontStyleText", Context.MODE_PRIVATE);
        prefs.edit().clear().commit();
    }

    /** Creates the service, hands it the EditText's editor like the system does and builds its view. */
    void start(int imeOptions) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        editText = new EditText(activity);
        editText.setImeOptions(imeOptions);
        editText.setOnEditorActionListener((v, action, event) -> editorActions.add(action));
        activity.setContentView(editText);
        editorInfo = new EditorInfo();
        controller = Robolectric.buildService(FontsKeyboard.class).create();
        ime = controller.get();
        InputMethod host = (InputMethod) ime.onCreateInputMethodInterface();
        host.startInput(editText.onCreateInputConnection(editorInfo), editorInfo);
        layout(ime.onCreateInputView());
        ime.onStartInputView(editorInfo, false);
    }

    void layout(View view) {
        for (int i = 0; i < 3; i++) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    void keys(int... codes) {
        for (int code : codes) {
            ime.onPress(code);
            ime.onKey(code, null);
            ime.onRelease(code);
        }
    }

    String text() {
        return editText.getText().toString();
    }

    Keyboard.Key key(Keyboard keyboard, int code) {
        for (Keyboard.Key key : keyboard.getKeys()) {
            if (key.codes[0] == code) return key;
        }
        throw new AssertionError(code);
    }

    void tapStyle(int position) {
        AppState.lastClickTime = -AppState.CLICK_INTERVAL;
        layout(ime.inputView);
        ime.fontsRecycler.scrollToPosition(position);
        layout(ime.inputView);
        ime.fontsRecycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void typesStyledTextAndDeletesItPartByPart() {
        prefs.edit().putInt("defaultKeyboardStyle", 1).commit();   // Bold
        start(EditorInfo.IME_ACTION_GO);
        keys(-1, 1007, 1008);                                      // shift, H, i
        assertEquals("\uD835\uDC07\uD835\uDC22", text());          // bold H, bold i
        keys(32, 10);                                              // space commits, enter runs GO
        assertEquals("\uD835\uDC07\uD835\uDC22 ", text());
        assertEquals(EditorInfo.IME_ACTION_GO, (int) editorActions.get(0));

        ime.styles.get(0).isDefault = false;
        prefs.edit().putInt("defaultKeyboardStyle", 7).commit();  // Strike: plain letter + U+0336
        ime.onStartInputView(editorInfo, false);
        keys(1000, 1001);
        assertEquals("\uD835\uDC07\uD835\uDC22 a\u0336b\u0336", text());
        keys(-5);
        assertEquals("\uD835\uDC07\uD835\uDC22 a\u0336", text());
        keys(-5);
        assertEquals("\uD835\uDC07\uD835\uDC22 ", text());
        keys(-5);                                                  // nothing composed: a delete key
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("\uD835\uDC07\uD835\uDC22", text());
    }
}
