package app.stylish.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import app.ads.AppState;
import app.ads.ScanResultListener;

/**
 * Sends the row's displayed text to other apps through a system chooser titled with the app name.
 */
public class ShareClickListener implements View.OnClickListener {

    public final StylishTextAdapter adapter;
    public final StylishTextAdapter.StylishViewHolder holder;

    public ShareClickListener(StylishTextAdapter adapter, StylishTextAdapter.StylishViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (!AppState.isClickAllowed()) return;

        StylishTextAdapter.StylishCallback callback = adapter.callback;
        String text = holder.text.getText().toString();
        // The adapter's callback must be a ScanResultListener; another type throws
        // ClassCastException, and a null one fails when its activity is read.
        ScanResultListener activityCallback = (ScanResultListener) callback;

        // share the styled text through the system chooser
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Activity activity = activityCallback.activity;
        // The chooser is started from the callback's activity, not from the adapter's context.
        activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(R.string.app_name)));
    }
}
