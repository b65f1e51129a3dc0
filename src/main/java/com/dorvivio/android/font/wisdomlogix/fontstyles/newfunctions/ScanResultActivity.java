/*
 * Lists the text that CameraActivity recognized, one row per line, using ScanListAdapter, with a
 * ScanListListener that holds this screen. The system back action returns to ScanTextActivity,
 * while the toolbar back button only finishes. Banner and interstitial ads are loaded on creation.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import androidx.appcompat.app.AppCompatActivity;

import app.stylish.ui.ScanListAdapter;

import java.util.ArrayList;

public class ScanResultActivity extends AppCompatActivity {

    public ImageButton backButton;
    public TextView titleView;
    public RecyclerView recyclerView;
    public LinearLayout adsLayout;
    /**
     * One entry per line of the scanned text, in scan order.
     */
    public ArrayList<String> results = new ArrayList<>();
    public ScanListAdapter adapter;

    @Override
    public void onBackPressed() {
        Intent i = new Intent(ScanResultActivity.this, ScanTextActivity.class);
        startActivity(i);

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_result_activity);

        adsLayout = findViewById(R.id.adsLayout);
        recyclerView = findViewById(R.id.recyclerView);
        titleView = findViewById(R.id.txtTitle);
        backButton = findViewById(R.id.btnBack);

        try {
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/font_style46.ttf");
            titleView.setTypeface(face, Typeface.BOLD);
        } catch (Exception e) { }

        // The "scanResult" extra must be present, because split is called on it directly. Trailing
        // empty strings are dropped, so "Hello\nWorld\n" gives two rows, while an empty string
        // gives a single empty row.
        String listStr = getIntent().getStringExtra("scanResult");
        String[] lines = listStr.split("\n");

        for (int i = 0; i < lines.length; i++) {
            results.add(lines[i]);
        }

        adapter = new ScanListAdapter(this, results);
        adapter.listener = new ScanListListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Unlike onBackPressed, this button finishes without starting ScanTextActivity.
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p1) {
                finish();
            }
        });

        AdManager.loadInterstitial(ScanResultActivity.this);
        AdManager.loadBanner(ScanResultActivity.this, adsLayout);

    }

    /** The list's listener: a tapped row opens its line from activity, this screen. */
    public static class ScanListListener implements ScanListAdapter.ScanListener {
        /**
         * The owning screen, kept so that row callbacks can act on it.
         */
        public final ScanResultActivity activity;

        public ScanListListener(ScanResultActivity activity) {
            this.activity = activity;
        }
    }
}
