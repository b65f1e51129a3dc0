package app.ads;

import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.ScanTextResultActivity;

import app.stylish.ui.StylishTextAdapter;

/**
 * Holds a ScanTextResultActivity as a StylishTextAdapter callback; it only stores the activity and
 * declares no methods.
 */
public class ScanResultListener implements StylishTextAdapter.StylishCallback {
    public final ScanTextResultActivity activity;

    public ScanResultListener(ScanTextResultActivity activity) {
        this.activity = activity;
    }

}
