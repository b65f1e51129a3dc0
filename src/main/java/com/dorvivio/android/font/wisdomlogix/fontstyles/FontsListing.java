/*
 * Screen that lists every file under assets/fonts through FontsAdapter. Tapping a row opens
 * FontsDetails with that file name and then asks AdManager for an interstitial. The Apply button
 * sends the user to a screen where the system font can be changed. Which screen it opens depends
 * on the device manufacturer string and the SDK level, and each route falls back to other targets
 * when a launch throws. Banner and interstitial ads start loading at the end of onCreate, after
 * the adapter is attached.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import app.ads.AdManager;
import app.ads.AppState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FontsListing extends BaseActivity {

    public TextView titleView;
    public TextView applyView;
    public ImageButton backButton;
    /**
     * Set only when a row is tapped, and then forwarded to FontsDetails as the "fontName" extra.
     */
    public String selectedFont;
    public RecyclerView fontsRecyclerView;
    public String[] fontFiles = null;
    /**
     * This list is handed to FontsAdapter as is, so the adapter reads exactly the names copied in
     * below.
     */
    public List<Object> fontList = new ArrayList<>();
    public LinearLayout adsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fonts_listing);

        titleView = (TextView) findViewById(R.id.txtTitle);
        applyView = (TextView) findViewById(R.id.txtApply);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        adsLayout = (LinearLayout) findViewById(R.id.adsLayout);

        // If the title font asset cannot be loaded, the exception is swallowed and both views keep
        // their layout typeface.
        try {

            Typeface typeFaceRegular = Typeface.createFromAsset(getAssets(),
                    "fonts/font_style46.ttf");
            titleView.setTypeface(typeFaceRegular, Typeface.BOLD);

            Typeface typeFaceRegular1 = Typeface.createFromAsset(getAssets(),
                    "fonts/font_style46.ttf");
            applyView.setTypeface(typeFaceRegular1, Typeface.BOLD);

        } catch (Exception e) {

        }

        applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same click gate the adapter rows use, so rapid taps that AppState refuses do
                // nothing.
                if (!AppState.isClickAllowed()) {
                    return;
                }

                // The manufacturer string is compared without regard to case, so both "VIVO" and
                // "vivo" take this branch.
                if ((Build.MANUFACTURER).equalsIgnoreCase("vivo")) {

                    // Vivo applies fonts from its theme app
                    try {

                        // getLaunchIntentForPackage returns null when that package has no
                        // launchable activity. setFlags then throws, and the catch tries the
                        // explicit component instead.
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.bbk.theme");
                        // setFlags replaces any flags on the intent, and addFlags then adds
                        // NO_HISTORY on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                        startActivityForResult(intent, 107);

                        Toast.makeText(FontsListing.this, "Go to Local Font, select and apply font from Downloaded Font.", Toast.LENGTH_LONG).show();

                    } catch (Exception e) {

                        try {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            ComponentName cn = new ComponentName("com.bbk.theme", "com.bbk.theme.Theme");
                            intent.setComponent(cn);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                            startActivityForResult(intent, 107);
                            Toast.makeText(FontsListing.this, "Go to Local Font, select and apply font from Downloaded Font.", Toast.LENGTH_LONG).show();

                        } catch (Exception e1) {

                            // Reached only when both the launch intent and the explicit component
                            // fail.
                            Toast.makeText(FontsListing.this, "Unable to find settings", Toast.LENGTH_LONG).show();

                        }

                    }

                } else if ((Build.MANUFACTURER).equalsIgnoreCase("oppo")) {

                    try {

                        // The hint is shown before the resolve check, so it also appears when "Not
                        // Support!" follows.
                        Toast.makeText(FontsListing.this, "Enable \"Support Dai characters\"  or Go to Font size and style, select font from list", Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);

                        // resolveActivity returning null means no activity handles the action.
                        // Skipping startActivity then avoids an ActivityNotFoundException.
                        if (FontsListing.this.getPackageManager().resolveActivity(intent, 0) == null) {
                            Toast.makeText(FontsListing.this, "Not Support!", Toast.LENGTH_LONG).show();
                        } else {
                            startActivity(intent);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Fallback to the settings Display class by explicit name when the
                        // display-settings path threw.
                        Intent intent = new Intent();
                        intent.setClassName("com.android.settings", "com.android.settings.Display");
                        startActivity(intent);
                    }

                }  else {
                    // For API 25 and below, three targets are tried in order: the settings Display
                    // class, then a font-setting component, then the generic display settings.
                    // Each later target runs only if the previous startActivity threw.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
                        try {
                            Intent intent = new Intent();
                            intent.setClassName("com.android.settings", "com.android.settings.Display");
                            startActivity(intent);
                            Toast.makeText(FontsListing.this, "Go to Font size and style, select font from list", Toast.LENGTH_LONG).show();

                        } catch (Exception e) {
                            try {
                                Intent intent = new Intent();

                                intent.setClassName("com.sec.android.easysettings", "com.sec.android.easysettings.font.FontSetting");
                                startActivity(intent);
                                Toast.makeText(FontsListing.this, "Go to Font size and style, select font from list", Toast.LENGTH_LONG).show();

                            } catch (Exception e1) {

                                Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);
                                startActivity(intent);
                                Toast.makeText(FontsListing.this, "Go to Font size and style, select font from list", Toast.LENGTH_LONG).show();

                            }

                        }

                    } else {
                        // On newer releases only the generic display settings action is tried,
                        // guarded by the same resolve check.
                        Intent intent = new Intent(Settings.ACTION_DISPLAY_SETTINGS);

                        if (FontsListing.this.getPackageManager().resolveActivity(intent, 0) == null) {
                            Toast.makeText(FontsListing.this, "Not Support!", Toast.LENGTH_LONG).show();
                        } else {
                            startActivity(intent);
                            Toast.makeText(FontsListing.this, "Go to Font size and style, select font from list", Toast.LENGTH_LONG).show();

                        }
                    }
                }

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        fontsRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A vertical LinearLayoutManager, so rows stack one per line.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        fontsRecyclerView.setLayoutManager(linearLayoutManager);
        // Clearing first keeps the list to this listing's files, even though it already starts out
        // empty.
        fontList.clear();
        AssetManager assetmanager = getAssets();

        try {
            // list returns names relative to "fonts", for example "font_style46.ttf". The adapter
            // puts the "fonts/" prefix back when it loads each one.
            fontFiles = assetmanager.list("fonts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Every copied entry is a non-null String, so every row gets adapter view type 0.
        for (int i = 0; i < fontFiles.length; i++) {
            fontList.add(fontFiles[i]);
        }
        // Keeps the soft keyboard from opening when the screen shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        FontsAdapter.FontClickListener fontSelectionListener = new FontsAdapter.FontClickListener() {
            @Override
            public void onFontClick(String fontName) {
                Log.e("FontName", fontName);
                selectedFont = fontName;
                Intent intent = new Intent(FontsListing.this, FontsDetails.class);
                intent.putExtra("fontName", selectedFont);
                startActivity(intent);
                // The interstitial is requested after FontsDetails is started.
                AdManager.showInterstitial(FontsListing.this);
            }
        };
        FontsAdapter fontsAdapter = new FontsAdapter(FontsListing.this, fontList, fontSelectionListener);
        fontsRecyclerView.setAdapter(fontsAdapter);

        // Both ads start loading here, before any row tap can reach showInterstitial.
        AdManager.loadInterstitial(this);
        AdManager.loadBanner(this, adsLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
