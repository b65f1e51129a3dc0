/*
 * Turns the text in nameInput into one of four transformed versions and shows it in previewText,
 * from where it can be copied or shared. Each of the four option icons runs its own handler. The
 * handler first clears all icons with resetOptionIcons, then marks itself selected and reapplies
 * padding with applyIconPadding. It then rebuilds previewText from the current input. Flip, mirror
 * and upside look up each character in AppState.flipKeys and take the same index from a parallel
 * output table, while reverse only reverses the characters. Copy and share read whatever
 * previewText holds when tapped, not the input.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewInfo;
import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import app.ads.AdManager;
import app.ads.AppState;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class TextFlipActivity extends AppCompatActivity {
    public LinearLayout adsLayout;
    public ImageButton backButton;
    public LinearLayout copyLayout;
    public LinearLayout shareLayout;
    /**
     * flipIcon, upsideIcon, reverseIcon and mirrorIcon act as a single-choice group. Only the icon
     * tapped last shows the white selected drawables, because every option handler resets all four
     * before marking itself.
     */
    public ImageView flipIcon;
    public EditText nameInput;
    public TextView previewText;
    public TextView titleText;
    public ImageView upsideIcon;
    public ImageView reverseIcon;
    public ImageView mirrorIcon;

    @Override
    public void onBackPressed() {
        // The review request runs asynchronously, so finish() below is called as soon as the
        // request is started, without waiting for the review flow to appear or complete.
        final ReviewManager reviewManager = ReviewManagerFactory.create(this);
        reviewManager.requestReviewFlow().addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(Task<ReviewInfo> task) {
            // The review sheet is launched only when the request succeeded; a failed request is
            // ignored, and the activity closes either way.
            if (task.isSuccessful()) {
                reviewManager.launchReviewFlow(TextFlipActivity.this, task.getResult()).addOnCompleteListener(new OnCompleteListener<Void>() {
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
        setContentView(R.layout.activity_text_flip);
        nameInput = (EditText) findViewById(R.id.edtName);
        adsLayout = (LinearLayout) findViewById(R.id.adsLayout);

        reverseIcon = (ImageView) findViewById(R.id.imgReverse);
        flipIcon = (ImageView) findViewById(R.id.imgFlip);
        mirrorIcon = (ImageView) findViewById(R.id.imgMirror);
        upsideIcon = (ImageView) findViewById(R.id.imgUpside);
        shareLayout = (LinearLayout) findViewById(R.id.relShare);
        copyLayout = (LinearLayout) findViewById(R.id.relCopy);
        previewText = (TextView) findViewById(R.id.txtPreview);
        titleText = (TextView) findViewById(R.id.txtTitle);
        backButton = (ImageButton) findViewById(R.id.btnBack);
        try {
            // If the asset cannot be loaded, the exception is dropped and the title keeps its
            // default font.
            titleText.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/font_style46.ttf"), Typeface.BOLD);
        } catch (Exception e) {
        }
        // The on-screen back button calls finish() directly and skips the review request that the
        // system back press makes.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TextFlipActivity.this.finish();
            }
        });
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps do nothing while AppState.isClickAllowed() returns false. The same guard opens
                // every option handler.
                if (!AppState.isClickAllowed()) return;
                // An empty preview means no option has produced output yet, or the input was empty
                // when an option ran; nothing is copied then.
                if (previewText.getText().toString().equals("")) {
                    Toast.makeText(TextFlipActivity.this, "No Content", Toast.LENGTH_SHORT).show();
                    return;
                }
                ClipboardManager clipboarManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clip is labelled with the app name and carries the preview text exactly as
                // shown.
                ClipData clip = ClipData.newPlainText(TextFlipActivity.this.getResources().getString(R.string.app_name), previewText.getText().toString());
                // Adding primary clip to clipboard
                clipboarManager.setPrimaryClip(clip);
                Toast.makeText(TextFlipActivity.this, "Copied", Toast.LENGTH_SHORT).show();
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!AppState.isClickAllowed()) return;
                if (previewText.getText().toString().equals("")) {
                    Toast.makeText(TextFlipActivity.this, "No Content", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Sends the preview as plain text through the system chooser, titled with the app
                // name; an empty preview was already stopped above.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, previewText.getText().toString());
                TextFlipActivity.this.startActivity(Intent.createChooser(sendIntent, TextFlipActivity.this.getResources().getString(R.string.app_name)));
            }
        });
        // Padding is set once here so the icons have it before any option is tapped; each handler
        // sets it again after changing backgrounds.
        applyIconPadding();
        flipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppState.isClickAllowed()) return;
                // The reset has to come before this icon's selected drawables are applied; in the
                // other order it would undo the selection just made.
                resetOptionIcons();
                flipIcon.setImageResource(R.drawable.ic_flip_new_white);
                flipIcon.setBackgroundResource(R.drawable.flip_text_options_back_selected);
                applyIconPadding();
                StringBuffer currentText = new StringBuffer(nameInput.getText().toString());
                // reverse() changes the buffer in place, so the loop reads the input back to
                // front.
                currentText.reverse();
                String finalText = "";
                // Each UTF-16 char is looked up on its own. Example: input "ab" is reversed to
                // "ba". 'b' is searched first, and if it sits at index i the output starts with
                // flipChars[i]; otherwise it starts with 'b' itself.
                for (int j = 0; j < currentText.toString().length(); j++) {
                    boolean isFound = false;
                    String currentChar = "" + currentText.toString().charAt(j);
                    int i = 0;
                    while (true) {
                        // Linear search through flipKeys; the first matching index wins, so a key
                        // listed twice only ever uses its first entry's replacement.
                        if (i >= AppState.flipKeys.length) {
                            break;
                        } else if (AppState.flipKeys[i].equals(currentChar)) {
                            finalText += AppState.flipChars[i];
                            isFound = true;
                            break;
                        } else {
                            i++;
                        }
                    }
                    // A character with no key in flipKeys is copied unchanged, keeping its
                    // reversed position.
                    if (!isFound) {
                        finalText += currentChar;
                    }
                }
                previewText.setText(finalText);

            }
        });
        mirrorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!AppState.isClickAllowed()) return;
                resetOptionIcons();
                mirrorIcon.setImageResource(R.drawable.ic_mirror_new_white);
                mirrorIcon.setBackgroundResource(R.drawable.flip_text_options_back_selected);
                applyIconPadding();
                // Same reversal and lookup as flip, but the replacement is taken from
                // AppState.mirrorChars at the index found in flipKeys, so mirrorChars has to line
                // up entry by entry with flipKeys.
                StringBuffer currentText = new StringBuffer(nameInput.getText().toString());
                currentText.reverse();
                String finalText = "";
                for (int j = 0; j < currentText.toString().length(); j++) {
                    boolean isFound = false;
                    String currentChar = "" + currentText.toString().charAt(j);
                    int i = 0;
                    while (true) {
                        if (i >= AppState.flipKeys.length) {
                            break;
                        } else if (AppState.flipKeys[i].equals(currentChar)) {
                            finalText += AppState.mirrorChars[i];
                            isFound = true;
                            break;
                        } else {
                            i++;
                        }
                    }
                    if (!isFound) {
                        finalText += currentChar;
                    }
                }
                previewText.setText(finalText);

            }
        });
        upsideIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!AppState.isClickAllowed()) return;
                resetOptionIcons();
                upsideIcon.setImageResource(R.drawable.ic_upside_new_white);
                upsideIcon.setBackgroundResource(R.drawable.flip_text_options_back_selected);
                applyIconPadding();
                // Upside keeps the input order, with no reverse() call, and takes replacements
                // from AppState.upsideChars at the matching flipKeys index.
                StringBuffer currentText = new StringBuffer(nameInput.getText().toString());
                String finalText = "";
                for (int j = 0; j < currentText.toString().length(); j++) {
                    boolean isFound = false;
                    String currentChar = "" + currentText.toString().charAt(j);
                    int i = 0;
                    while (true) {
                        if (i >= AppState.flipKeys.length) {
                            break;
                        } else if (AppState.flipKeys[i].equals(currentChar)) {
                            finalText += AppState.upsideChars[i];
                            isFound = true;
                            break;
                        } else {
                            i++;
                        }
                    }
                    if (!isFound) {
                        finalText += currentChar;
                    }
                }
                previewText.setText(finalText);

            }
        });
        reverseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!AppState.isClickAllowed()) return;
                resetOptionIcons();
                reverseIcon.setImageResource(R.drawable.ic_reverse_new_white);
                reverseIcon.setBackgroundResource(R.drawable.flip_text_options_back_selected);
                applyIconPadding();
                // Reverse uses no character table: the reversed StringBuffer is shown directly, so
                // "abc" becomes "cba".
                previewText.setText(new StringBuffer(nameInput.getText().toString()).reverse());
            }
        });
        // The banner is loaded into adsLayout after all listeners are in place.
        AdManager.loadBanner(this, adsLayout);
    }

    /**
     * Puts all four icons back to their unselected background and image. It does not touch
     * padding, so callers follow it with applyIconPadding after setting the selected background.
     */
    public void resetOptionIcons() {
        flipIcon.setBackgroundResource(R.drawable.flip_text_options_back);
        mirrorIcon.setBackgroundResource(R.drawable.flip_text_options_back);
        reverseIcon.setBackgroundResource(R.drawable.flip_text_options_back);
        upsideIcon.setBackgroundResource(R.drawable.flip_text_options_back);
        reverseIcon.setImageResource(R.drawable.ic_reverse_new);
        upsideIcon.setImageResource(R.drawable.ic_upside_new);
        mirrorIcon.setImageResource(R.drawable.ic_mirror_new);
        flipIcon.setImageResource(R.drawable.ic_flip_new);
    }

    /**
     * Sets a 30 px inset on every side of all four icons. Setting a background drawable can
     * replace a view's padding with the drawable's own, which is why this runs after every
     * background change.
     */
    public void applyIconPadding() {
        upsideIcon.setPadding(30, 30, 30, 30);
        flipIcon.setPadding(30, 30, 30, 30);
        mirrorIcon.setPadding(30, 30, 30, 30);
        reverseIcon.setPadding(30, 30, 30, 30);
    }
}
