package app.ads;

import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.ScanTextActivity;

import app.scan.ScanItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Captures the generic type ArrayList<ScanItem> for Gson; the activity argument is ignored.
 */
public class ScanResultTypeToken extends TypeToken<ArrayList<ScanItem>> {
    public ScanResultTypeToken(ScanTextActivity activity) {
    }
}
