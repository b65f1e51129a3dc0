package com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard;

import android.view.View;

import app.ads.AppState;

/**
 * Forwards a font tap to the adapter's listener.
 */
public class FontOptionClickListener implements View.OnClickListener {

    public final int position;
    public final FontsAdapter.FontViewHolder holder;
    public final FontsAdapter adapter;

    public FontOptionClickListener(FontsAdapter adapter, int position, FontsAdapter.FontViewHolder holder) {
        this.position = position;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Taps rejected by the click throttle are ignored.
        if (!AppState.isClickAllowed()) return;

        adapter.listener.onFontSelected(position, holder.previewText);
    }


}
