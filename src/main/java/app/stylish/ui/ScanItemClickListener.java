/*
 * Opens the result screen for one scanned text row. On a tap it looks up the row's string in the
 * adapter's list and builds an intent to ScanTextResultActivity that carries it. It starts that
 * intent from the activity held by the adapter's listener, then passes the same activity to
 * ActivityUtils.onActivityStarted.
 */
package app.stylish.ui;

import android.content.Intent;
import android.view.View;

import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.ScanResultActivity;
import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.ScanTextResultActivity;

import app.stylish.util.ActivityUtils;
import app.ads.AppState;

public class ScanItemClickListener implements View.OnClickListener {

    public final ScanListAdapter adapter;
    /**
     * Index into adapter.items, fixed when the row was bound and read only when the row is tapped.
     */
    public final int position;

    public ScanItemClickListener(ScanListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!AppState.isClickAllowed()) return;

        ScanListAdapter.ScanListener listener = adapter.listener;
        String text = adapter.items.get(position);
        // The adapter's listener must be a ScanResultActivity.ScanListListener; its activity both
        // builds and starts the intent.
        ScanResultActivity.ScanListListener scanListener = (ScanResultActivity.ScanListListener) listener;

        // open the result screen for the selected scanned text
        Intent intent = new Intent(scanListener.activity, ScanTextResultActivity.class);
        // The selected text travels under the key "stylishText".
        intent.putExtra("stylishText", text);
        scanListener.activity.startActivity(intent);
        ScanResultActivity activity = scanListener.activity;
        ActivityUtils.onActivityStarted(activity);
    }
}
