/*
 * Handles a long press on a stylish row by putting the row's displayed text on the clipboard under
 * the app name label and showing a "Copied" toast.
 */
package app.stylish.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

/**
 * Long-press version of CopyClickListener: it copies the same displayed text but skips the
 * AppState.isClickAllowed() check.
 */
public class CopyLongClickListener implements View.OnLongClickListener {

    public final StylishTextAdapter adapter;
    public final StylishTextAdapter.StylishViewHolder holder;

    public CopyLongClickListener(StylishTextAdapter adapter, StylishTextAdapter.StylishViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is taken from the holder when the press happens, not when the row was bound.
        ClipData clip = ClipData.newPlainText(adapter.context.getResources().getString(R.string.app_name), holder.text.getText().toString());
        clipboard.setPrimaryClip(clip);

        Toast.makeText(adapter.context, "Copied", Toast.LENGTH_SHORT).show();
        // Returning true marks the long press as consumed, so the view does not also treat it as a
        // normal click.
        return true;
    }
}
