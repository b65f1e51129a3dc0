/*
 * Home screen that sends each of six buttons to its tool screen and shows whether the font
 * keyboard is set. The status comes from the "fontsKeyboardSet" setting, read at creation and
 * again whenever a local broadcast with action "keyboardSetReceiver" arrives. The receiver is
 * registered in onCreate and unregistered in onDestroy. Every tap passes the shared click throttle
 * before a screen starts.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.KeyboardTextActivity;
import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.ScanTextActivity;
import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.TextFlipActivity;
import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.TextRepeaterActivity;
import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.TextToEmojiActivity;

import app.ads.AppState;
import app.prefs.PrefsUtils;
import base.BaseActivity;

/**
 * Opens each tool of the app, and shows whether the font keyboard is set, as FontsKeyboard
 * reports it with its "keyboardSetReceiver" broadcast.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    public TextView keyboardStatus;

    public BroadcastReceiver keyboardSetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showKeyboardStatus();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        keyboardStatus = findViewById(R.id.txtKeyboardStatus);
        int[] buttons = {R.id.btnFonts, R.id.btnKeyboard, R.id.btnTextFlip, R.id.btnTextRepeater,
                R.id.btnTextToEmoji, R.id.btnScanText};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        // Reads the setting once now, because the receiver only hears broadcasts sent after it is
        // registered.
        showKeyboardStatus();
        LocalBroadcastManager.getInstance(this).registerReceiver(keyboardSetReceiver,
                new IntentFilter("keyboardSetReceiver"));
    }

    public void showKeyboardStatus() {
        // Defaults to false, so a missing setting shows the not-set text.
        boolean set = PrefsUtils.prefs(this).getBoolean("fontsKeyboardSet", false);
        keyboardStatus.setText(set ? R.string.text_keyboard_set : R.string.text_keyboard_not_set);
    }

    @Override
    public void onClick(View view) {
        // lastClickTime is shared static state, so a tap here within 500 ms of an accepted tap on
        // any screen is dropped, and an accepted tap here throttles the other screens too.
        if (!AppState.isClickAllowed()) return;

        Class<?> screen;
        int id = view.getId();
        if (id == R.id.btnFonts) {
            screen = FontsListing.class;
        } else if (id == R.id.btnKeyboard) {
            screen = KeyboardTextActivity.class;
        } else if (id == R.id.btnTextFlip) {
            screen = TextFlipActivity.class;
        } else if (id == R.id.btnTextRepeater) {
            screen = TextRepeaterActivity.class;
        } else if (id == R.id.btnTextToEmoji) {
            screen = TextToEmojiActivity.class;
        } else {
            // Any id not matched above ends up on the scan screen; in practice only btnScanText
            // reaches it, since only the six listed ids get this listener.
            screen = ScanTextActivity.class;
        }
        startActivity(new Intent(this, screen));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the broadcast manager from keeping the receiver, and through it this
        // activity, after the screen is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(keyboardSetReceiver);
    }
}
