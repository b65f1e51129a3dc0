/*
 * Shows a scrolling list of font files. Each row previews the bold text "Font Styles" in its own
 * font and is labelled "Font Style N". Rows come from a shared list of file names under
 * assets/fonts, where a null entry gets view type 1. A tap first passes the
 * AppState.isClickAllowed gate, then hands the row's file name to the FontClickListener given to
 * the constructor.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppState;

import java.util.List;

public class FontsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The list is the same object the caller passes in, so changes it makes later show up here.
     * Entries are plain file names such as "font_style46.ttf", or null.
     */
    public List<Object> fontNames;
    public Context context;
    public FontClickListener listener;



    /**
     * Receives the bare file name of a tapped row, without the "fonts/" prefix.
     */
    public interface FontClickListener {
        void onFontClick(String fontName);
    }

    public FontsAdapter(Context context, List<Object> fontNames, FontClickListener listener) {
        this.fontNames = fontNames;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both view types inflate the same row layout into a FontViewHolder, so onBindViewHolder
        // can cast every holder to FontViewHolder.
        switch (viewType) {
            case 1:

                View viewBannerAds = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fonts_lists, parent, false);
                return new FontViewHolder(viewBannerAds);

            default:
                View viewMain = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_fonts_lists, parent, false);
                return new FontViewHolder(viewMain);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives type 1; any other entry, including a non-String one, gives type 0.
        return fontNames.get(position) == null ? 1 : 0;
    }


    @Override
    public int getItemCount() {
        return fontNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case 0:
                 // It is final so the click listener below can capture it; each row's listener
                 // keeps its own name.
                 final String fontName = (String) fontNames.get(position);
                // The asset path is "fonts/" plus the entry, for example "fonts/font_style46.ttf".
                // A new Typeface is built on every bind, and a missing asset throws out of
                // onBindViewHolder.
                Typeface typeFaceRegular = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
                ((FontViewHolder) holder).previewView.setTypeface(typeFaceRegular, Typeface.BOLD);
                ((FontViewHolder) holder).previewView.setText("Font Styles");
                ((FontViewHolder) holder).fontNameView.setText("Font Style " + (position + 1));
                ((FontViewHolder) holder).rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Taps that AppState refuses are dropped without calling the listener.
                        if(!AppState.isClickAllowed())
                        {
                            return;
                        }

                        listener.onFontClick(fontName);
                    }
                });
                break;
            case 1:
                 final String fontName1 = (String) fontNames.get(position);
                // A null entry names no font: its row loads none and takes no tap.
                if (fontName1 == null) {
                    break;
                }
                Typeface typeFaceRegular1 = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName1);
                ((FontViewHolder) holder).previewView.setTypeface(typeFaceRegular1, Typeface.BOLD);
                ((FontViewHolder) holder).previewView.setText("Font Style");
                ((FontViewHolder) holder).fontNameView.setText("Font Style " + (position + 1));
                ((FontViewHolder) holder).rowLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(!AppState.isClickAllowed())
                        {
                            return;
                        }
                        listener.onFontClick(fontName1);
                    }
                });

                break;
        }

    }


    /**
     * Holds the two text views and the clickable row container from row_fonts_lists, looked up
     * once per inflated row.
     */
    public class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontNameView;
        public TextView previewView;
        public LinearLayout rowLayout;

        public FontViewHolder(View view) {
            super(view);
            fontNameView = (TextView) view.findViewById(R.id.fontName);
            previewView = (TextView) view.findViewById(R.id.fontPreview);
            rowLayout = (LinearLayout) view.findViewById(R.id.layRowMain);
        }
    }

}
