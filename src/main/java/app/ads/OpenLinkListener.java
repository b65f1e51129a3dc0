/*
 * Opens a link with ACTION_VIEW when clicked: the current scan item's linkUrl once the activity's
 * image has loaded, otherwise a fixed Play Store page.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions.ScanTextActivity;

public class OpenLinkListener implements View.OnClickListener {
    public final ScanTextActivity activity;

    public OpenLinkListener(ScanTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String link_text;
        // imageLoaded is set by ScanImageTarget; position picks the item in items.
        if(activity.imageLoaded) link_text = activity.items.get(activity.position).linkUrl;
        else link_text = "https://play.google.com/store/apps/details?id=com.example.sampleapp";
        Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
        openURL.setData(Uri.parse(link_text));
        activity.startActivity(openURL);
    }
}
