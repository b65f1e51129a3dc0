/*
 * Builds FontsListing, whose rows match the files under the assets' fonts folder, and checks the
 * row count, a row label, the details intent a row tap starts, what a null entry in fontList does,
 * and the toast Apply shows.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The font list: one row per bundled font file, a tap opens its details; Apply's fallback toast. */
@RunWith(RobolectricTestRunner.class)
public class FontsListingTest {
    FontsListing activity;

    @Before
    public void setUp() {
        // The click time is static, so it is reset here before any test clicks.
        AppState.lastClickTime = -AppState.CLICK_INTERVAL;
        activity = Robolectric.buildActivity(FontsListing.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsEveryFontAndTapOpensItsDetails() throws Exception {
        // The asset listing is taken to be in row order, so files[1] is the font of the second
        // row.
        String[] files = activity.getAssets().list("fonts");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(files.length, list.getAdapter().getItemCount());
        // Every row must be laid out as a child at once, which holds only while the whole list
        // fits on the screen.
        assertEquals(files.length, list.getChildCount());
        assertEquals("Font Style 2", ((TextView) list.getChildAt(1).findViewById(R.id.fontName)).getText().toString());

        list.getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FontsDetails.class.getName(), started.getComponent().getClassName());
        assertEquals(files[1], started.getStringExtra("fontName"));
    }

    @Test
    public void aRowWithoutAFontNameShowsNoFontAndOpensNothing() {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A null name at position 1 shifts the fonts after it down by one; notifyItemInserted and
        // idle bind the new row.
        activity.fontList.add(1, null);
        list.getAdapter().notifyItemInserted(1);
        shadowOf(Looper.getMainLooper()).idle();

        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("", ((TextView) row.findViewById(R.id.fontName)).getText().toString());
        row.performClick();
        // No started activity means the tap on the null row opened nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void applyWithoutDisplaySettingsSaysNotSupported() {
        activity.findViewById(R.id.txtApply).performClick();

        assertEquals("Not Support!", ShadowToast.getTextOfLatestToast());
    }
}
