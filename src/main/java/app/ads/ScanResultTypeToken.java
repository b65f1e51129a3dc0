package app.ads;

import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.ScanTextActivity;

import app.scan.ScanItem;

import java.util.ArrayList;

/**
 * Carries ArrayList<ScanItem> as its generic parameter.
 */
public class ScanResultTypeToken extends i8.a_2<ArrayList<ScanItem>> {
    public ScanResultTypeToken(ScanTextActivity activity) {
    }
}
