/*
 * Builds the rows of a RecyclerView of keyboard fonts, each showing a short sample in that font
 * plus a selection marker. onBindViewHolder builds the sample from the row's FontsData in one of
 * three ways: by wrapping each character in a prefix and postfix, by mapping characters in reverse
 * order, or by joining the first three entries of charactersArray. The row marked isDefault is
 * drawn at full opacity with its marker visible. Taps are routed to two listener objects that
 * capture the adapter, position and holder. The caller sets the public listener field, which
 * FontItemClickListener calls back through.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import keyboard.helpers.FontsData;
import keyboard.helpers.KeyboardConstants;

import java.util.ArrayList;

/**
 * Raw adapter type: onCreateViewHolder always returns a FontViewHolder, which is why
 * onBindViewHolder can cast without checking.
 */
public class FontsAdapter extends RecyclerView.Adapter {

    // Font Listener
    public FontSelectListener listener;
    /**
     * Callback for a chosen font: the row position and that row's preview TextView.
     */
    public interface FontSelectListener {
        void onFontSelected(int position, TextView fontText);
    }


    public ArrayList<FontsData> items;
    public Context context;

    // Preview text color
    public int textColor = 0;

    public FontsAdapter(Context context, ArrayList<FontsData> items) {
        this.context = context;
        this.items = items;
        // Every row uses white preview text unless textColor is changed before binding.
        textColor = Color.parseColor("#FFFFFF");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FontViewHolder cell = (FontViewHolder) holder;

        // Default sample text. Row 0 uses the R.string.text_normal resource instead, but only the
        // prefix/postfix and reverse branches read previewNormal.
        String previewNormal = "Abc";

        if (position==0) {
            previewNormal = context.getResources().getString(R.string.text_normal);
        }

        String sample = "";
        // Prefix/postfix fonts: spaces are copied as they are and every other character is
        // wrapped. For example, "Abc" with prefix "[" and postfix "]" becomes "[A][b][c]".
        if (items.get(position).languageSupport) {
            for (int ix = 0; ix < previewNormal.length(); ix++) {
                String character = "" + previewNormal.charAt(ix);
                if (character.equalsIgnoreCase(" ") && !character.equalsIgnoreCase("\n")) {
                    sample = sample + previewNormal.charAt(ix);
                } else {
                    sample = sample + items.get(position).prefix + previewNormal.charAt(ix) + items.get(position).postfix;
                }
            }
        }
        else {
            // Reverse fonts walk previewNormal from its last character to its first, so "Abc" is
            // emitted in the order c, b, A.
            if (items.get(position).reverse) {
                boolean found;
                for (int ix = previewNormal.length() - 1; ix >= 0; ix--) {
                    found = false;
                    // When enabled is set, a character's index in KeyboardConstants.characters
                    // selects the glyph at the same index in charactersArray. optString gives ""
                    // if charactersArray is shorter than that index.
                    if (items.get(position).enabled) {
                        for (int iy = 0; iy < KeyboardConstants.characters.length; iy++) {
                            if (KeyboardConstants.characters[iy].equals("" + previewNormal.charAt(ix))) {
                                sample = sample + items.get(position).charactersArray.optString(iy);
                                found = true;
                                break;
                            }
                        }
                    }
                    else {
                        // When enabled is not set, charactersArray is searched for the character
                        // itself, and a match appends that same string.
                        for (int iy = 0; iy < items.get(position).charactersArray.length(); iy++) {
                            if (items.get(position).charactersArray.optString(iy).equals("" + previewNormal.charAt(ix))) {
                                sample = sample + items.get(position).charactersArray.optString(iy);
                                found = true;
                                break;
                            }
                        }
                    }
                    // A character with no match is kept unchanged, so the sample always has one
                    // piece per input character.
                    if (!found) {
                        sample = sample + previewNormal.charAt(ix);
                    }
                }

            } else {
                // All other fonts preview as their first three glyphs. optString returns "" for
                // any missing index, so a shorter array gives a shorter sample.
                sample = items.get(position).charactersArray.optString(0) + items.get(position).charactersArray.optString(1) + items.get(position).charactersArray.optString(2);
            }
        }

        cell.previewText.setText(sample);

        cell.previewText.setTextColor(textColor);

        // Set selected style
        if (items.get(position).isDefault) {
            cell.selectedView.setVisibility(View.VISIBLE);
            cell.previewText.setAlpha(1f);
        } else {
            cell.previewText.setAlpha(0.65f);
            cell.selectedView.setVisibility(View.INVISIBLE);
        }


        // A tap on the whole row and a tap on the default image go to different listener objects.
        // Both capture the position at bind time, so a rebind is needed if items shift.
        cell.itemView.setOnClickListener(new FontOptionClickListener(this, position, cell));
        cell.defaultImage.setOnClickListener(new FontItemClickListener(this, position, cell));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View row = LayoutInflater.from(context).inflate(R.layout.row_keypad_fonts, parent, false);
        return new FontViewHolder(row);
    }

    /**
     * Caches the three row views looked up once per inflated row.
     */
    public class FontViewHolder extends RecyclerView.ViewHolder {

        public TextView previewText;
        public View selectedView;
        public ImageView defaultImage;

        public FontViewHolder(View root) {
            super(root);
            previewText = root.findViewById(R.id.txtPreview);
            defaultImage = root.findViewById(R.id.imgDefault);
            selectedView = root.findViewById(R.id.viewSelected);
        }
    }
}
