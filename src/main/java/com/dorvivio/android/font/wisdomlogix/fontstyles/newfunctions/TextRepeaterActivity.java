/*
 * Repeats the text in nameInput a chosen number of times in a font style picked from a spinner,
 * and shows the result in previewText for copying or sharing. onCreate loads the styles through
 * AppState.initStyles and builds a "Style" sample for each entry into styleNames. It hands those
 * samples to the spinner, whose selection sets selectedStyle. Three toggles (index, space, line)
 * flip boolean fields that the generate handler reads to decorate each repetition. Generating
 * therefore depends on a spinner selection having set selectedStyle and on the toggle states at
 * the moment of the tap.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.play.core.review.ReviewInfo;
import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import app.ads.AdManager;
import app.ads.AppState;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Random;

import model.FontStyle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class TextRepeaterActivity extends AppCompatActivity {
    public LinearLayout adsLayout;
    public ImageButton backButton;
    public LinearLayout copyLayout;
    public EditText countInput;
    public RelativeLayout generateLayout;

    public ImageView indexIcon;
    public LinearLayout indexLayout;
    /**
     * indexEnabled, spaceEnabled and lineEnabled start off and change only in their toggle
     * handlers. They are read only when generate is tapped, so toggling does not rebuild an
     * existing preview.
     */
    public boolean indexEnabled = false;
    public EditText nameInput;
    public TextView previewText;
    public boolean spaceEnabled = false;
    public ImageView spaceIcon;
    public LinearLayout spaceLayout;
    public LinearLayout lineLayout;
    public ImageView lineIcon;
    public boolean lineEnabled = false;
    public LinearLayout shareLayout;
    /**
     * selectedStyle is written by the spinner listener and read by the generate handler; it stays
     * null until the spinner reports a selection.
     */
    public FontStyle selectedStyle = null;
    /**
     * styleNames holds one sample string per AppState.styleList entry, in the same order, so a
     * spinner position is also an index into styleList.
     */
    public ArrayList<String> styleNames = new ArrayList<>();
    public TextView titleText;
    public AppCompatSpinner fontSpinner;

    @Override
    public void onBackPressed() {
        // The review request runs asynchronously, so finish() below is called right after starting
        // it, without waiting for the review flow.
        final ReviewManager reviewManager = ReviewManagerFactory.create(this);
        reviewManager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
            // The review sheet is launched only on a successful request; a failure is ignored and
            // the activity closes regardless.
            if (task.isSuccessful()) {
                reviewManager.launchReviewFlow(TextRepeaterActivity.this, task.getResult()).addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
            }
            }
        });
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_text_repeater);
        adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
        nameInput = (EditText) findViewById(R.id.edtName);
        countInput = (EditText) findViewById(R.id.edtCount);
        fontSpinner = (AppCompatSpinner) findViewById(R.id.spinnerFont);
        indexIcon = (ImageView) findViewById(R.id.imgIndex);
        spaceIcon = (ImageView) findViewById(R.id.imgSpace);
        lineIcon = (ImageView) findViewById(R.id.imgLine);
        indexLayout = (LinearLayout) findViewById(R.id.relIndex);
        spaceLayout = (LinearLayout) findViewById(R.id.relSpace);
        lineLayout = (LinearLayout) findViewById(R.id.relLine);
        shareLayout = (LinearLayout) findViewById(R.id.relShare);
        copyLayout = (LinearLayout) findViewById(R.id.relCopy);
        generateLayout = (RelativeLayout) findViewById(R.id.relGenerate);
        previewText = (TextView) findViewById(R.id.txtPreview);
        titleText = (TextView) findViewById(R.id.txtTitle);
        backButton = (ImageButton) findViewById(R.id.btnBack);

        try {
            // A failed asset load is dropped and the title keeps its default font.
            titleText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font_style46.ttf"), Typeface.BOLD);
        } catch (Exception e) {
        }
        // The on-screen back button calls finish() directly and skips the review request made on
        // the system back press.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextRepeaterActivity.this.finish();
            }
        });
        // Initial 15 px padding on the three toggles; each handler sets it again after swapping
        // the background, since a new background drawable can replace a view's padding.
        indexLayout.setPadding(15, 15, 15, 15);
        spaceLayout.setPadding(15, 15, 15, 15);
        lineLayout.setPadding(15, 15, 15, 15);

        indexLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing while AppState.isClickAllowed() returns false. The same guard opens
                // every action handler.
                if (!AppState.isClickAllowed()) return;
                // Each toggle is a two-state switch. The flag, background and radio icon always
                // change together, so what is shown matches the value generate will read.
                if (indexEnabled) {
                    indexEnabled = false;
                    indexLayout.setBackgroundResource(R.drawable.radio_back);
                    indexIcon.setImageResource(R.drawable.ic_radiobtn_unselected);
                } else {
                    indexEnabled = true;
                    indexLayout.setBackgroundResource(R.drawable.radio_selected_back);
                    indexIcon.setImageResource(R.drawable.ic_radiobtn_selected);
                }
                indexLayout.setPadding(15, 15, 15, 15);
            }
        });
        spaceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppState.isClickAllowed()) return;
                if (spaceEnabled) {
                    spaceEnabled = false;
                    spaceLayout.setBackgroundResource(R.drawable.radio_back);
                    spaceIcon.setImageResource(R.drawable.ic_radiobtn_unselected);
                } else {
                    spaceEnabled = true;
                    spaceLayout.setBackgroundResource(R.drawable.radio_selected_back);
                    spaceIcon.setImageResource(R.drawable.ic_radiobtn_selected);
                }
                spaceLayout.setPadding(15, 15, 15, 15);
            }
        });
        lineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppState.isClickAllowed()) return;
                if (lineEnabled) {
                    lineEnabled = false;
                    lineLayout.setBackgroundResource(R.drawable.radio_back);
                    lineIcon.setImageResource(R.drawable.ic_radiobtn_unselected);
                } else {
                    lineEnabled = true;
                    lineLayout.setBackgroundResource(R.drawable.radio_selected_back);
                    lineIcon.setImageResource(R.drawable.ic_radiobtn_selected);
                }
                lineLayout.setPadding(15, 15, 15, 15);
            }
        });
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!AppState.isClickAllowed()) return;
                // Nothing is copied while the preview is empty, i.e. before a successful generate
                // or after a zero count.
                if (previewText.getText().toString().equals("")) {
                    Toast.makeText(TextRepeaterActivity.this, "No Content", Toast.LENGTH_SHORT).show();
                    return;
                }
                ClipboardManager clipboarManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clip is labelled with the app name and carries the preview text as shown.
                ClipData clip = ClipData.newPlainText(TextRepeaterActivity.this.getResources().getString(R.string.app_name), previewText.getText().toString());
                // Adding primary clip to clipboard
                clipboarManager.setPrimaryClip(clip);
                Toast.makeText(TextRepeaterActivity.this, "Copied", Toast.LENGTH_SHORT).show();
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppState.isClickAllowed()) return;
                if (previewText.getText().toString().equals("")) {
                    Toast.makeText(TextRepeaterActivity.this, "No Content", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the preview as plain text through the system chooser, titled with the app
                // name.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, previewText.getText().toString());
                TextRepeaterActivity.this.startActivity(Intent.createChooser(sendIntent, TextRepeaterActivity.this.getResources().getString(R.string.app_name)));
            }
        });
        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
                // Takes the position from the spinner rather than the callback argument. Either
                // one indexes styleList, because styleNames was built in styleList order.
                selectedStyle = AppState.styleList.get(fontSpinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        generateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppState.isClickAllowed()) return;
                // Checks run in order: blank text, blank count, then an unparsable count. Only the
                // check trims; the untrimmed text is what gets repeated, so leading and trailing
                // spaces survive.
                if (nameInput.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(TextRepeaterActivity.this, "Please enter text", Toast.LENGTH_SHORT).show();
                    nameInput.requestFocus();
                } else if (countInput.getText().toString().trim().equalsIgnoreCase("")) {
                    Toast.makeText(TextRepeaterActivity.this, "Please enter repeat count", Toast.LENGTH_SHORT).show();
                    countInput.requestFocus();
                } else {
                    int repeatCount;
                    try {
                        // A zero or negative count parses fine. The loop below then runs zero
                        // times, and previewText is set to an empty string.
                        repeatCount = Integer.parseInt(countInput.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        // Too large for an int: asked for again, like a missing count.
                        Toast.makeText(TextRepeaterActivity.this, "Please enter repeat count", Toast.LENGTH_SHORT).show();
                        countInput.requestFocus();
                        return;
                    }
                    String selectedText = nameInput.getText().toString();
                    String finalText = "";
                    int loopCount = 1;
                    // loopCount runs from 1 to repeatCount inclusive and is also the number
                    // written when indexEnabled is on.
                    while (loopCount <= repeatCount) {
                        String currentText = "";
                        // The styled text is rebuilt on every repetition. Custom styles go through
                        // AppState.applyStyle. Other styles map each character through
                        // AppState.letterKeys to the same index in selectedStyle.characters.
                        if (selectedStyle.custom) {
                            currentText = AppState.applyStyle(selectedText, selectedStyle);
                        } else if (selectedStyle.reversed) {
                            // Reversed styles walk the input from the last character to the first,
                            // so "ab" comes out as the styled 'b' followed by the styled 'a'.
                            int j = selectedText.length() - 1;
                            while (true) {
                                if (j < 0) {
                                    break;
                                }

                                boolean isFound = false;
                                String inputChar = "" + selectedText.charAt(j);
                                // builtText holds the text built so far, and is put back when no key
                                // matches.
                                String builtText = currentText;
                                int i = 0;
                                // The first match in letterKeys wins; a character with no key is
                                // appended unchanged.
                                while (true) {
                                    if (i >= AppState.letterKeys.length) {
                                        currentText = builtText;
                                        break;
                                    } else if (AppState.letterKeys[i].equals(inputChar)) {
                                        currentText = builtText + selectedStyle.characters.optString(i);
                                        isFound = true;
                                        break;
                                    } else {
                                        i++;
                                    }
                                }
                                if (!isFound) {
                                    currentText += selectedText.charAt(j);
                                }
                                j--;
                            }
                        } else {
                            // Non-reversed styles use the same lookup in reading order.
                            int j = 0;
                            while (true) {
                                if (j >= selectedText.length()) {
                                    break;
                                }

                                boolean isFound = false;
                                String inputChar = "" + selectedText.charAt(j);
                                String builtText = currentText;
                                int i = 0;
                                while (true) {
                                    if (i >= AppState.letterKeys.length) {
                                        currentText = builtText;
                                        break;
                                    } else if (AppState.letterKeys[i].equals(inputChar)) {
                                        currentText = builtText + selectedStyle.characters.optString(i);
                                        isFound = true;
                                        break;
                                    } else {
                                        i++;
                                    }
                                }
                                if (!isFound) {
                                    currentText += selectedText.charAt(j);
                                }
                                j++;
                            }
                        }
                        // Decorations are added in a fixed order: the space after the text, then
                        // the number before it, then the newline last. Example with styled text S,
                        // count 2 and all three toggles on: "1 S \n2 S \n".
                        if (spaceEnabled) {
                            currentText += " ";
                        }
                        if (indexEnabled) {
                            currentText = loopCount + " " + currentText;
                        }
                        if (lineEnabled) {
                            currentText += "\n";
                        }
                        // Repetitions are joined with nothing between them unless space or line is
                        // on, so "ab" twice with no toggles gives the styled form of "abab".
                        finalText += currentText;
                        loopCount++;
                    }
                    previewText.setText(finalText);
                }
            }
        });

        // initStyles has to run before the sample loop and the random selection below, since both
        // read AppState.styleList.
        AppState.initStyles(this);
        // Build a "Style" preview in every font style for the spinner
        for (int i = 0; i < AppState.styleList.size(); i++) {
            FontStyle style = AppState.styleList.get(i);
            String currentText = "";
            if (style.custom) {
                currentText = AppState.applyStyle("Style", style);
            } else if (style.reversed) {
                // The sample word has five characters, at indexes 0 to 4. Reversed styles take
                // them from 4 down to 0, so the sample shows the styled form of "elytS".
                for (int j = 4; j >= 0; j--) {
                    boolean isFound = false;
                    String inputChar = "" + "Style".charAt(j);
                    String tmpText = currentText;
                    int k = 0;
                    while (true) {
                        if (k >= AppState.letterKeys.length) {
                            currentText = tmpText;
                            break;
                        } else if (AppState.letterKeys[k].equals(inputChar)) {
                            currentText = tmpText + style.characters.optString(k);
                            isFound = true;
                            break;
                        } else {
                            k++;
                        }
                    }
                    if (!isFound) {
                        currentText += "Style".charAt(j);
                    }
                }
            } else {
                // Forward order with the same lookup the generate handler uses, so each spinner
                // entry shows how that style renders the word.
                for (int j = 0; j < 5; j++) {
                    boolean isFound = false;
                    String inputChar = "" + "Style".charAt(j);
                    String tmpText = currentText;
                    int k = 0;
                    while (true) {
                        if (k >= AppState.letterKeys.length) {
                            currentText = tmpText;
                            break;
                        } else if (AppState.letterKeys[k].equals(inputChar)) {
                            currentText = tmpText + style.characters.optString(k);
                            isFound = true;
                            break;
                        } else {
                            k++;
                        }
                    }
                    if (!isFound) {
                        currentText += "Style".charAt(j);
                    }
                }
            }
            styleNames.add(currentText);
        }
        // styleNames feeds the adapter directly, and its order has to stay that of styleList for
        // the listener's position lookup to find the matching style.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, styleNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(adapter);
        // nextInt(size) picks a position from 0 to size-1 and throws when styleList is empty.
        // Setting the selection makes the spinner report it to the listener above, which is how
        // selectedStyle first gets a value.
        fontSpinner.setSelection(new Random().nextInt(AppState.styleList.size()));
        // The banner is loaded into adsLayout once the spinner is filled and all listeners are
        // set.
        AdManager.loadBanner(this, adsLayout);
    }
}
