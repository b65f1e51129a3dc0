/*
 * Handles taps on a font row's default-image button: if the AppState click throttle lets the tap
 * through, it passes the row's position and preview TextView to the adapter's FontSelectListener.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.keyboard;

import android.view.View;

import app.ads.AppState;

public class FontItemClickListener implements View.OnClickListener {

    public final FontsAdapter adapter;
    public final int position;
    public final FontsAdapter.FontViewHolder holder;

    public FontItemClickListener(FontsAdapter adapter, int position, FontsAdapter.FontViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Clicks rejected by the click throttle are dropped.
        if (!AppState.isClickAllowed()) {
            return;
        }

        // adapter.listener must be assigned before any row is tapped. The position is the one
        // captured when the row was bound, not read from the holder at click time.
        adapter.listener.onFontSelected(position, holder.previewText);

    }
}
