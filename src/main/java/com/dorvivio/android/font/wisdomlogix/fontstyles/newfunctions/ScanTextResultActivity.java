/*
 * Renders one text in every style of AppState.styleList through StylishTextAdapter, with an
 * optional prefix and suffix picked from two spinners. The order of onCreate matters. The
 * listeners are attached first but dereference adapter, which is only assigned after AppState.load
 * has filled nameOptions and the spinners. The incoming "stylishText" extra is applied last,
 * through setText, so that the TextWatcher pushes it into the adapter. Each later change to the
 * field or either spinner updates one adapter field and rebinds every row.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.AppState;
import app.ads.ScanResultListener;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import app.stylish.ui.StylishTextAdapter;

import java.util.ArrayList;

/**
 * Styles the entered or passed-in text across AppState.styleList, with a prefix and suffix
 * chosen from AppState.nameOptions.
 */
public class ScanTextResultActivity extends Activity {

    public TextView titleView;
    public ImageButton backButton;
    public LinearLayout adsLayout;

    public EditText nameField;

    public AppCompatSpinner preSpinner;
    public AppCompatSpinner postSpinner;

    public RecyclerView namesList;

    public StylishTextAdapter adapter;

    /**
     * Parallel to AppState.nameOptions: index i holds option i's prefix, and the same index in
     * postNames holds its suffix.
     */
    public ArrayList<String> preNames = new ArrayList<>();
    public ArrayList<String> postNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_stylish_activity);

        titleView = findViewById(R.id.txtTitle);
        backButton = findViewById(R.id.btnBack);

        try {
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/font_style46.ttf");
            titleView.setTypeface(face, Typeface.BOLD);
        } catch (Exception e) { }

        adsLayout = findViewById(R.id.adsLayout);

        preSpinner = findViewById(R.id.spinnerPre);
        postSpinner = findViewById(R.id.spinnerPost);
        nameField = findViewById(R.id.edtName);
        namesList = findViewById(R.id.recNames);


        preSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Restyles the collapsed spinner's visible item as black 14sp text. Any failure
                // here, such as a missing child, is ignored.
                try {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    ((TextView) adapterView.getChildAt(0)).setTextSize(14);
                } catch (Exception e) {}
                // Position 0 means no prefix, so the first option's own prefix is never applied by
                // a selection. Selecting position 2 applies preNames.get(2).
                if (preSpinner.getSelectedItemPosition() == 0) {
                    adapter.prefix = "";
                }
                else {
                    adapter.prefix = preNames.get(preSpinner.getSelectedItemPosition());
                }
                // The prefix is applied to every row, so the whole list is rebound.
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        postSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(getResources().getColor(R.color.black));
                    ((TextView) adapterView.getChildAt(0)).setTextSize(14);
                } catch (Exception e) {}
                // Same rule as the prefix spinner: position 0 clears the suffix, and any other
                // position uses postNames at that index.
                if (postSpinner.getSelectedItemPosition() == 0) {
                    adapter.suffix = "";
                }
                else {
                    adapter.suffix = postNames.get(postSpinner.getSelectedItemPosition());
                }
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        nameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only input shows the placeholder "Nick Name". Any other
                // input is passed on untrimmed, so "  Sam " keeps its spaces.
                if (nameField.getText().toString().trim().equals("")) {
                    adapter.inputText = "Nick Name";
                }
                else {
                    adapter.inputText = nameField.getText().toString();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) { }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View p1) {
                finish();
            }
        });

        // Must run before nameOptions and styleList are read below.
        AppState.load(this);
        for (int i = 0; i < AppState.nameOptions.size(); i++) {
            preNames.add(AppState.nameOptions.get(i).prefix);
            postNames.add(AppState.nameOptions.get(i).suffix);
        }

        ArrayAdapter<String> preAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, preNames);
        preAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        preSpinner.setAdapter(preAdapter);

        ArrayAdapter<String> postAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, postNames);
        postAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        postSpinner.setAdapter(postAdapter);

        // Starts both spinners on the "none" entry.
        preSpinner.setSelection(0);
        postSpinner.setSelection(0);

        // The starting prefix and suffix come from preNames.get(0) and postNames.get(0), the first
        // option's text, not the "" the listeners use for position 0. At least one name option is
        // needed, or this lookup throws. inputText starts as the field's current, still empty,
        // text.
        adapter = new StylishTextAdapter(this, AppState.styleList, preNames.get(preSpinner.getSelectedItemPosition()), postNames.get(postSpinner.getSelectedItemPosition()), nameField.getText().toString());
        adapter.callback = new ScanResultListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false);
        namesList.setLayoutManager(layoutManager);
        namesList.setAdapter(adapter);

        // Setting the passed-in text fires onTextChanged, which sets inputText and refreshes the
        // list.
        nameField.setText(getIntent().getStringExtra("stylishText"));

        // Only a banner is loaded here. This screen shows no interstitial.
        AdManager.loadBanner(ScanTextResultActivity.this, adsLayout);
    }
}
