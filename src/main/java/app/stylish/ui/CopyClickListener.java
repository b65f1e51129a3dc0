/*
 * Copies the text a stylish row currently shows to the system clipboard when its copy button is
 * tapped, then shows a short "Copied" toast; the adapter supplies the context and the holder
 * supplies the text.
 */
package app.stylish.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import app.ads.AppState;

public class CopyClickListener implements View.OnClickListener {

    public final StylishTextAdapter adapter;
    public final StylishTextAdapter.StylishViewHolder holder;

    public CopyClickListener(StylishTextAdapter adapter, StylishTextAdapter.StylishViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // When AppState.isClickAllowed() is false the tap is ignored, so nothing is copied and no
        // toast appears.
        if (!AppState.isClickAllowed()) return;

        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is read from the holder at tap time, so the clip holds whatever the row shows
        // then, prefix and suffix included; the clip label is the app name string.
        ClipData clip = ClipData.newPlainText(adapter.context.getResources().getString(R.string.app_name), holder.text.getText().toString());
        clipboard.setPrimaryClip(clip);

        Toast.makeText(adapter.context, "Copied", Toast.LENGTH_SHORT).show();
    }
}
