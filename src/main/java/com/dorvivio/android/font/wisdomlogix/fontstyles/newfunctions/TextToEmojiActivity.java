/*
 * A screen that turns typed text into large letter art drawn with a chosen emoji. onCreate binds
 * the views, wires the listeners, builds a tabbed symbol sheet, loads a banner, and finally
 * refills the shared AppState.emojis list from a JSON asset. Generating looks up each typed
 * character in that list and expands its pattern, putting the emoji in place of every "*". The
 * symbol sheet slides up from the emoji icon and slides down through hideSymbols, which the back
 * key, touches on the main overlay and taps on the emoji field all call. Copy and share act on
 * whatever the preview currently shows.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.android.play.core.review.ReviewInfo;
import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import app.ads.AdManager;
import app.ads.AppState;

import base.BaseActivity;

import app.stylish.ui.SymbolPagerAdapter;

import app.model.EmojiEntry;

import java.io.InputStream;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class TextToEmojiActivity extends BaseActivity {

    public LinearLayout adsLayout;
    public EditText nameInput;
    public EditText emojiInput;
    public AppCompatSeekBar sizeSeekBar;
    public SwitchCompat thicknessSwitch;
    public LinearLayout shareLayout;
    public LinearLayout copyLayout;
    public RelativeLayout generateLayout;
    public TextView previewText;
    public TextView fontSizeText;
    public TextView titleText;
    public ImageButton backButton;
    public ImageView emojiImage;
    public LinearLayout symbolsLayout;
    public LinearLayout mainLayout;
    public ViewPager2 symbolPager;
    public TabLayout symbolTabs;
    public SymbolPagerAdapter symbolAdapter;
    /**
     * Set while the slide-down animation runs, so repeated hideSymbols calls do not start a second
     * animation; onAnimationEnd clears it.
     */
    public boolean hidingSymbols = false;

    @Override
    public void onBackPressed() {
        // Back first closes an open symbol sheet; only when the sheet is hidden does it ask for
        // the in-app review and close the screen.
        if (symbolsLayout.getVisibility() == View.VISIBLE) {
            hideSymbols();
        } else {
                    ReviewManager manager = ReviewManagerFactory.create(this);
                    Task<ReviewInfo> request = manager.requestReviewFlow();
                    // On success the review flow is launched; its completion callback is empty, so
                    // the outcome is ignored, and a failed request simply shows nothing.
                    request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
                        @Override
                        public void onComplete(Task<ReviewInfo> task) {
                            if (task.isSuccessful()) {
                                // We can get the ReviewInfo object
                                ReviewInfo reviewInfo = task.getResult();
                                Task<Void> flow = manager.launchReviewFlow(TextToEmojiActivity.this, reviewInfo);
                                flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(Task<Void> task) {
                                    }
                                });
                            }
                        }
                    });

                    // finish() runs straight away and does not wait for the asynchronous review
                    // request.
                    finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_to_emoji);
        adsLayout = findViewById(R.id.adsLayout);
        nameInput = findViewById(R.id.edtName);
        emojiInput = findViewById(R.id.edtCount);
        sizeSeekBar = findViewById(R.id.seekSize);
        thicknessSwitch = findViewById(R.id.switchThickness);
        shareLayout = findViewById(R.id.relShare);
        copyLayout = findViewById(R.id.relCopy);
        generateLayout = findViewById(R.id.relGenerate);
        previewText = findViewById(R.id.txtPreview);
        fontSizeText = findViewById(R.id.txtFontSize);
        titleText = findViewById(R.id.txtTitle);
        backButton = findViewById(R.id.btnBack);
        emojiImage = findViewById(R.id.imgEmoji);
        // If the asset font cannot be loaded, the exception is swallowed and the title keeps its
        // default typeface.
        try {
            Typeface tf = Typeface.createFromAsset(this.getAssets(), "fonts/font_style46.ttf");
            titleText.setTypeface(tf, Typeface.BOLD);
        } catch (Exception ignored) {

        }
        // Preview size and slider start in step at 20. The label maps progress to a percentage
        // with integer division by 25, so 20 shows 80%, 25 shows 100% and 13 shows 52%.
        previewText.setTextSize(20);
        sizeSeekBar.setProgress(20);
        int percent = sizeSeekBar.getProgress() * 100 / 25;
        fontSizeText.setText(percent + "%");
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider progress is used directly as the text size in sp, so progress 0 gives
                // zero-size text.
                previewText.setTextSize(sizeSeekBar.getProgress());
                int percent = progress * 100 / 25;
                fontSizeText.setText(percent + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copy, share, generate and the symbol toggle do nothing while AppState.isClickAllowed()
                // is false.
                if (!AppState.isClickAllowed()) {
                    return;
                }
                // The empty check is an exact match. After any successful generate the preview
                // ends in blank lines, so it is never empty again.
                if (previewText.getText().toString().equals("")) {
                    Toast.makeText(TextToEmojiActivity.this, "No Content", Toast.LENGTH_SHORT).show();
                } else {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(getResources().getString(R.string.app_name), previewText.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(TextToEmojiActivity.this, "Copied", Toast.LENGTH_SHORT).show();
                }
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppState.isClickAllowed()) {
                    return;
                }
                if (previewText.getText().toString().equals("")) {
                    Toast.makeText(TextToEmojiActivity.this, "No Content", Toast.LENGTH_SHORT).show();
                } else {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, previewText.getText().toString());
                    startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)));
                }
            }
        });
        // Toggling thickness regenerates the preview through the generate click handler. That path
        // repeats the click gate and the input checks, so with empty fields it shows the same
        // toasts.
        thicknessSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                generateLayout.callOnClick();
            }
        });
        generateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppState.isClickAllowed()) {
                    return;
                }
                // The trimmed values are only used to reject blank input. Generation below uses
                // the raw strings, so spaces in the name are looked up like any other character
                // and spaces in the emoji field are repeated in the output.
                if (nameInput.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(TextToEmojiActivity.this, "Please enter text", Toast.LENGTH_SHORT).show();
                    nameInput.requestFocus();
                } else if (emojiInput.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(TextToEmojiActivity.this, "Please enter Emoji", Toast.LENGTH_SHORT).show();
                    emojiInput.requestFocus();
                } else {
                    String name = nameInput.getText().toString();
                    String emoji = emojiInput.getText().toString();
                    String myName = "";
                    // Lookup runs per UTF-16 char of the name, scanning AppState.emojis in order
                    // for an entry whose character string is equal. Example: if "A" maps to the
                    // pattern " * " and the emoji is "x", the output is " x " followed by two
                    // newlines.
                    for (int i = 0; i < name.length(); i++) {
                        String temp = name.charAt(i) + "";
                        Log.e("temp", temp);
                        String tempName = "";
                        for (int j = 0; j < AppState.emojis.size(); j++) {
                            Log.e("emoji", AppState.emojis.get(j).character);
                            if (temp.equals(AppState.emojis.get(j).character)) {
                                // The switch chooses between the entry's double and single
                                // patterns; the two are stored separately in the JSON.
                                if (thicknessSwitch.isChecked()) {
                                    tempName = AppState.emojis.get(j).doubleText;
                                } else {
                                    tempName = AppState.emojis.get(j).singleText;
                                }
                                // Each "*" in the pattern is replaced by the entered emoji
                                for (int k = 0; k < tempName.length(); k++) {
                                    // temp is reused for pattern characters. The break that
                                    // follows stops the outer scan, so the overwritten value is
                                    // not compared again.
                                    temp = tempName.charAt(k) + "";
                                    if (temp.equals("*")) {
                                        myName += emoji;
                                    } else {
                                        myName += temp;
                                    }
                                }
                                // Only the first matching entry is used, so duplicate characters
                                // in the JSON never combine.
                                break;
                            }
                        }
                        // Every input character adds a blank-line separator, even one with no
                        // matching entry. Unmatched characters therefore contribute only empty
                        // lines.
                        myName += "\n\n";
                    }
                    previewText.setText(myName);
                }
            }
        });

        emojiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppState.isClickAllowed()) {
                    return;
                }
                // The icon toggles the sheet. Before showing it, the soft keyboard is hidden so it
                // does not cover the sheet.
                if (symbolsLayout.getVisibility() == View.VISIBLE) {
                    hideSymbols();
                } else {
                    Log.e("show symbol", "yes");
                    View view = getCurrentFocus();
                    if (view != null) {
                        try {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Both the sheet and the main overlay are made visible, mirroring hideSymbols,
                    // which sets both to GONE.
                    symbolsLayout.setVisibility(View.VISIBLE);
                    mainLayout.setVisibility(View.VISIBLE);
                    // Slides the sheet up from one sheet-height below its place to its resting
                    // position over 500 ms; fillAfter keeps the final position.
                    TranslateAnimation startBtn = new TranslateAnimation(
                            0, 0,
                            symbolsLayout.getHeight(), 0);
                    startBtn.setDuration(500);
                    startBtn.setFillAfter(true);
                    symbolsLayout.startAnimation(startBtn);
                }
                Log.e("emoji", "yes");
            }
        });
        // Puts the cursor at the end of the emoji field, so the symbol-insert listener appends by
        // default.
        emojiInput.setSelection(emojiInput.getText().toString().length());
        emojiInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the emoji field closes the sheet so the keyboard can be used instead.
                hideSymbols();
            }
        });

        // Bottom sheet UI
        symbolsLayout = findViewById(R.id.leySymbols);
        mainLayout = findViewById(R.id.relMain2);
        symbolTabs = findViewById(R.id.tabSymbols);
        symbolPager = findViewById(R.id.viewPagerSymbols);

        symbolAdapter = new SymbolPagerAdapter(this, AppState.symbolGroups, false);
        // A tapped symbol arrives as a code point. It is inserted at the cursor, and Math.max
        // turns a missing selection (-1) into position 0. Character.toChars yields a surrogate
        // pair for code points above the BMP.
        symbolAdapter.listener = symbolValue -> {
            if (emojiInput != null) {
                int start = Math.max(emojiInput.getSelectionStart(), 0);
                emojiInput.getText().insert(start, new String(Character.toChars(symbolValue)));
            }
        };
        // Keeps up to three pages on each side of the current one alive, so nearby symbol grids
        // are not rebuilt on every swipe.
        symbolPager.setOffscreenPageLimit(3);
        symbolPager.setAdapter(symbolAdapter);

        // Each tab shows one symbol from its group as the title. For groups whose first element is
        // one of four specific values, a fixed other index (26, 1, 4 or 5) is used instead, so
        // those groups must be at least that long.
        new TabLayoutMediator(symbolTabs, symbolPager, (tab, pos) -> {
            String tabTitle;
            {
                // Just choose the symbol as the tab title
                if (AppState.symbolGroups.get(pos)[0] == '\u1cd0') {
                    tabTitle = new String(Character.toChars(AppState.symbolGroups.get(pos)[26]));
                } else if (AppState.symbolGroups.get(pos)[0] == '\u1401') {
                    tabTitle = new String(Character.toChars(AppState.symbolGroups.get(pos)[1]));
                } else if (AppState.symbolGroups.get(pos)[0] == '\u1680') {
                    tabTitle = new String(Character.toChars(AppState.symbolGroups.get(pos)[4]));
                } else if (AppState.symbolGroups.get(pos)[0] == '\u2190') {
                    tabTitle = new String(Character.toChars(AppState.symbolGroups.get(pos)[5]));
                } else {
                    tabTitle = new String(Character.toChars(AppState.symbolGroups.get(pos)[0]));
                }
            }
            tab.setText(tabTitle);
        }).attach();
        // Any touch on the main overlay closes the sheet. Returning false leaves the event for
        // other handlers.
        mainLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSymbols();
                return false;
            }
        });

        // Loads a banner into the ad container at the top of the layout.
        AdManager.loadBanner(this,adsLayout);

        // AppState.emojis is shared state, so it is cleared before reloading; otherwise recreating
        // this screen would append duplicate entries.
        AppState.emojis.clear();

        try {
            // Reads the whole asset, decodes it as UTF-8 and expects an object with an "emojis"
            // array. Each element needs "character", "single_text" and "double_text".
            InputStream inputStream = getAssets().open("emoji_characters.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String json = new String(buffer, "UTF-8");

            JSONObject jsonObject = new JSONObject(json);
            JSONArray emojisArray = jsonObject.getJSONArray("emojis");

            // A parse error stops the loop silently and keeps any entries already added. With no
            // entries, generate outputs only blank lines.
            for (int i = 0; i < emojisArray.length(); i++) {
                JSONObject emojiObject = emojisArray.getJSONObject(i);
                String character = emojiObject.getString("character");
                String single = emojiObject.getString("single_text");
                String doubleText = emojiObject.getString("double_text");

                EmojiEntry myItem = new EmojiEntry();
                myItem.character = character;
                myItem.doubleText = doubleText;
                myItem.singleText = single;
                AppState.emojis.add(myItem);
            }

        } catch (Exception ignored) {

        }
    }

    /**
     * Does nothing when the sheet is hidden or a slide-down is already running. Otherwise it
     * slides the sheet down by its own height over 500 ms and hides it when the animation ends.
     */
    public void hideSymbols() {
        if (symbolsLayout.getVisibility() == View.VISIBLE && !hidingSymbols) {
            hidingSymbols = true;
            TranslateAnimation downBtn = new TranslateAnimation(
                    0, 0,
                    0, symbolsLayout.getHeight());
            downBtn.setDuration(500);
            downBtn.setFillAfter(true);
            downBtn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The sheet and overlay become GONE only after the animation ends, so the
                    // slide is visible. Clearing the flag here lets a later show-then-hide cycle
                    // animate again.
                    hidingSymbols = false;
                    mainLayout.setVisibility(View.GONE);
                    symbolsLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            symbolsLayout.startAnimation(downBtn);
        }
    }
}
