package com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dorvivio.android.font.wisdomlogix.fontstyles.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import app.ads.OpenLinkListener;
import app.ads.ScanImageTarget;
import app.ads.ScanResultTypeToken;
import app.scan.ScanItem;

/**
 * The scan start screen: opens CameraActivity, and shows the current promo item of the list in
 * assets/scan_items.json; a tap on its picture opens its link.
 */
public class ScanTextActivity extends AppCompatActivity {

    public ImageView imageView;
    public ArrayList<ScanItem> items = new ArrayList<>();
    public int position = 0;
    /** Set by ScanImageTarget once the item's picture has loaded. */
    public boolean imageLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_text_activity);

        imageView = findViewById(R.id.imgPromo);
        imageView.setOnClickListener(new OpenLinkListener(this));
        findViewById(R.id.btnScan).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // CameraActivity and ScanResultActivity open this screen again when they go back.
                startActivity(new Intent(ScanTextActivity.this, CameraActivity.class));
                finish();
            }
        });

        try {
            InputStreamReader reader = new InputStreamReader(getAssets().open("scan_items.json"), "UTF-8");
            items = new Gson().fromJson(reader, new ScanResultTypeToken(this).getType());
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Glide.with(this).load(items.get(position).imageUrl).into(new ScanImageTarget(this));
    }
}
