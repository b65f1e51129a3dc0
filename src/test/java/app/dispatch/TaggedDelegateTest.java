/*
 * Robolectric tests of TaggedDelegate, which is built around one target object of many unrelated
 * types and answers the calls that type needs. Each test builds a real target, wraps it, calls the
 * matching method, and then checks the effect on the target by return value, by identity or by a
 * stored field. The first test drives an SQLite event store through grouping, metrics, upload,
 * scheduling and cleanup, in that order, on one fixture. The others cover crash reports, task
 * callbacks, content committed by a keyboard, and library callbacks.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import app.crash.NativeComponent;
import app.crash.NativeComponentProxy;
import app.crash.report.ReportSender;
import app.crash.report.SentReport;
import app.device.AppSetIdFetcher;
import app.scheduling.UploadRunner;
import app.scheduling.WorkStarter;
import app.store.EventStorage;
import app.store.MetricsStore;
import app.store.SchemaHelper;
import app.store.SqlEventStore;

@RunWith(RobolectricTestRunner.class)
public class TaggedDelegateTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Takes column and value pairs. Every value is stored through String.valueOf, and an odd count
     * throws ArrayIndexOutOfBoundsException on the last column.
     */
    private static void insert(SQLiteDatabase db, String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        db.insertOrThrow(table, null, values);
    }

    @Test
    public void storeWorkGroupsMetadataCountsSchedulesAndCleansUp() {
        SqlEventStore store = new SqlEventStore(new SchemaHelper(context));
        SQLiteDatabase db = store.schema.getWritableDatabase();
        long now = System.currentTimeMillis();
        // Fixture: target cct owns both events and target idle owns none. Event 1 is 1000 ms past
        // SqlEventStore.MAX_AGE_MS and event 2 is new. Event 1 has one metadata row and event 2
        // has two. One metric, dropped, counts 4.
        insert(db, "targets", "_id", 1, "name", "cct");
        insert(db, "targets", "_id", 2, "name", "idle");
        insert(db, "events", "_id", 1, "target_id", 1, "timestamp_ms", now - SqlEventStore.MAX_AGE_MS - 1000);
        insert(db, "events", "_id", 2, "target_id", 1, "timestamp_ms", now);
        insert(db, "event_metadata", "event_id", 1, "name", "a", "value", "1");
        insert(db, "event_metadata", "event_id", 2, "name", "b", "value", "2");
        insert(db, "event_metadata", "event_id", 2, "name", "c", "value", "3");
        insert(db, "metrics", "name", "dropped", "count", 4);

        Map<Long, Set<SqlEventStore.Metadata>> byId = new HashMap<>();
        try (Cursor rows = db.rawQuery("SELECT event_id, name, value FROM event_metadata", null)) {
            // Applied to a cursor, the map-backed delegate fills byId, keyed by event_id, with a
            // set per event, and returns null.
            assertNull(new TaggedDelegate(byId).apply(rows));
        }
        assertEquals(1, byId.get(1L).size());
        assertEquals(2, byId.get(2L).size());
        assertEquals("a", byId.get(1L).iterator().next().name);

        // The casts pick the constructor for that interface, since the store implements several.
        // As a MetricsStore, execute returns the stored counts, with each count as a long.
        assertEquals(Collections.singletonMap("dropped", 4L), new TaggedDelegate((MetricsStore) store).execute());
        // The upload run leaves no metrics behind, as the next line checks.
        new TaggedDelegate(new UploadRunner(store)).execute();
        assertTrue(store.loadMetrics().isEmpty());

        List<String> scheduled = new ArrayList<>();
        // The scheduler callback records target#attempt; only cct, the target with events, is
        // scheduled, at attempt 1.
        new TaggedDelegate(new WorkStarter(store, (target, attempt) -> scheduled.add(target.name + "#" + attempt))).execute();
        assertEquals(Arrays.asList("cct#1"), scheduled);

        // Cleanup returns 1 deleted event, the one older than MAX_AGE_MS; its one metadata row
        // goes with it, so 3 rows become 2.
        assertEquals(1, new TaggedDelegate((EventStorage) store).execute());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "events"));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "event_metadata"));
    }

    @Test
    public void crashReportAndAppSetCallbacks() throws IOException {
        NativeComponentProxy proxy = new NativeComponentProxy();
        NativeComponent component = new NativeComponent() {
        };
        // handle takes a supplier, and the proxy stores what that supplier returns.
        new TaggedDelegate(proxy).handle(() -> component);
        assertSame(component, proxy.componentRef.get());

        File report = File.createTempFile("report", ".json", context.getCacheDir());
        TaggedDelegate sent = new TaggedDelegate(new ReportSender());
        // A failed send returns FALSE and keeps the report file; a successful one returns TRUE and
        // deletes it.
        assertEquals(Boolean.FALSE, sent.then(Tasks.forException(new IOException("offline"))));
        assertTrue(report.exists());
        assertEquals(Boolean.TRUE, sent.then(Tasks.forResult(new SentReport("session-1", report))));
        assertFalse(report.exists());

        CountDownLatch latch = new CountDownLatch(2);
        // Wrapping a latch, then counts it down once, from 2 to 1, and returns null.
        assertNull(new TaggedDelegate(latch).then(Tasks.forResult(null)));
        assertEquals(1, latch.getCount());

        AppSetIdFetcher fetcher = new AppSetIdFetcher();
        // onSuccess copies the id and its scope into the fetcher.
        new TaggedDelegate(fetcher).onSuccess(new AppSetIdInfo("set-id", AppSetIdInfo.SCOPE_DEVELOPER));
        assertEquals("set-id", fetcher.appSetId);
        assertEquals(AppSetIdInfo.SCOPE_DEVELOPER, fetcher.scope);
    }

    @Test
    public void committedContentReachesTheView() {
        View view = new View(context);
        List<ContentInfoCompat> received = new ArrayList<>();
        // Returning null from the listener tells ViewCompat the whole payload was consumed.
        ViewCompat.setOnReceiveContentListener(view, new String[]{"image/*"}, (v, payload) -> {
            received.add(payload);
            return null;
        });
        Uri uri = Uri.parse("content://app.test/sticker.png");
        Uri link = Uri.parse("https://example.com/sticker");
        InputContentInfoCompat content = new InputContentInfoCompat(uri, new ClipDescription("sticker", new String[]{"image/png"}), link);
        Bundle opts = new Bundle();
        opts.putString("from", "keyboard");

        // Committed content turns into one payload marked as coming from the input method. It
        // carries the URI, the link and the caller's extras, plus the InputContentInfo itself
        // under its own key, while opts is left without that key.
        assertTrue(new TaggedDelegate(view).onCommitContent(content, 1, opts));
        ContentInfoCompat payload = received.get(0);
        assertEquals(uri, payload.getClip().getItemAt(0).getUri());
        assertEquals(ContentInfoCompat.SOURCE_INPUT_METHOD, payload.getSource());
        assertEquals(link, payload.getLinkUri());
        assertEquals("keyboard", payload.getExtras().getString("from"));
        assertNotNull(payload.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        assertFalse(opts.containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));

        // A view with no listener takes nothing.
        assertFalse(new TaggedDelegate(new View(context)).onCommitContent(content, 0, null));
    }

    @Test
    public void sdkCallbacksForwardToTheirTargets() {
        View view = new View(context);
        com.applovin.exoplayer2.e.l factory = new com.applovin.exoplayer2.e.l();
        // Each wrapped library object here must receive exactly the argument passed, checked with
        // assertSame or by value.
        assertSame(factory, ((com.applovin.exoplayer2.h.u) new TaggedDelegate(factory).createProgressiveMediaExtractor()).extractorsFactory);
        com.applovin.exoplayer2.e.p converter = new com.applovin.exoplayer2.e.p();
        // The value 42 must come back unchanged and be recorded.
        assertEquals(42L, new TaggedDelegate(converter).timeUsToTargetTime(42L));
        assertEquals(42L, converter.lastTimeUs);

        com.applovin.exoplayer2.i.k buffer = new com.applovin.exoplayer2.i.k();
        com.applovin.exoplayer2.i.c decoder = new com.applovin.exoplayer2.i.c();
        // Both decoder types take the same buffer through the same method name.
        new TaggedDelegate(decoder).releaseOutputBuffer(buffer);
        assertSame(buffer, decoder.releasedBuffer);
        com.applovin.exoplayer2.i.d decoder2 = new com.applovin.exoplayer2.i.d();
        new TaggedDelegate(decoder2).releaseOutputBuffer(buffer);
        assertSame(buffer, decoder2.releasedBuffer);

        com.applovin.exoplayer2.m.m helper = new com.applovin.exoplayer2.m.m();
        Display display = context.getSystemService(DisplayManager.class).getDisplay(Display.DEFAULT_DISPLAY);
        new TaggedDelegate(helper).onDefaultDisplayChanged(display);
        assertSame(display, helper.defaultDisplay);

        com.applovin.impl.adview.activity.b.a presenter = new com.applovin.impl.adview.activity.b.a();
        new TaggedDelegate(presenter).onBlackViewDetected(view);
        assertSame(view, presenter.blackView);
        com.applovin.impl.privacy.a.c flow = new com.applovin.impl.privacy.a.c();
        com.applovin.impl.privacy.a.a result = new com.applovin.impl.privacy.a.a();
        new TaggedDelegate(flow).onFlowCompleted(result);
        assertSame(result, flow.result);

        com.vungle.ads.c banner = new com.vungle.ads.c();
        new TaggedDelegate(banner).onImpression(view);
        assertSame(view, banner.impressionView);
        com.vungle.ads.d nativeAd = new com.vungle.ads.d();
        new TaggedDelegate(nativeAd).onImpression(view);
        assertSame(view, nativeAd.impressionView);
    }
}
