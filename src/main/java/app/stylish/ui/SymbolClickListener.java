/*
 * Passes the tapped symbol's code point from a grid cell up to the pager's SymbolPickListener,
 * reaching the pager through the SymbolListenerBridge set as the grid's listener.
 */
package app.stylish.ui;

import android.view.View;

import app.ads.AppState;

public class SymbolClickListener implements View.OnClickListener {

    public final SymbolGridAdapter adapter;
    public final int position;

    public SymbolClickListener(SymbolGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!AppState.isClickAllowed()) return;

        SymbolGridAdapter.SymbolListener listener = adapter.listener;
        int codePoint = adapter.codePoints[position];
        ((SymbolListenerBridge) listener).parent.listener.onSymbolSelected(codePoint);
    }
}
