/*
 * One adapter object acts as listener for many interfaces: text input, display, consent, crash
 * reporting, event storage, upload and task callbacks. Each constructor stores its argument in
 * target and tags it with a distinct kind from 0 to 24. Each callback casts target to the type it
 * needs, and apply, execute, onImpression, releaseOutputBuffer and then also switch on kind to
 * pick a branch. A delegate must come from the constructor matching the callback it serves, or the
 * cast fails with ClassCastException. The two final fields are the only state.
 */
package app.dispatch;

import android.content.ClipData;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;

import com.applovin.exoplayer2.c.i;
import com.applovin.exoplayer2.e.l;
import com.applovin.exoplayer2.h.s;
import com.applovin.exoplayer2.h.u;
import com.applovin.exoplayer2.i.k;
import com.applovin.exoplayer2.m.m;
import com.applovin.impl.sdk.j;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.ads.ConsentDismissListener;
import app.crash.CrashLog;
import app.crash.NativeComponent;
import app.crash.NativeComponentProxy;
import app.crash.report.ReportSender;
import app.crash.report.SentReport;
import app.device.AppSetIdFetcher;
import app.encoding.EncoderFailureException;
import app.encoding.PayloadEncoder;
import app.encoding.json.JsonPayloadEncoder;
import app.inject.ComponentProvider;
import app.inject.LazyComponent;
import app.logging.TransportLog;
import app.route.DeliveryTarget;
import app.scheduling.UploadRunner;
import app.scheduling.WorkStarter;
import app.session.SessionMonitor;
import app.store.EventStorage;
import app.store.MetricsStore;
import app.store.SchemaHelper;
import app.store.SqlEventStore;
import app.sync.SyncGuard;
import app.tracking.ImpressionWatcher;
import base.BaseActivity;
import app.upload.UploadBackend;
import app.upload.model.BatchedRequest;
import app.upload.model.ResponseParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * One adapter for many callback interfaces; {@code kind} tells which target was wrapped
 * and so which behaviour each callback runs.
 */
public final class TaggedDelegate implements InputConnectionCompat.OnCommitContentListener, com.applovin.exoplayer2.e.a.d, s.a, i.a, m.b.a, j.a, com.applovin.impl.privacy.a.c.a, SyncGuard.GuardedWork, SqlEventStore.Producer, SqlEventStore.Function, LazyComponent.Handler, Continuation, ConsentInformation.OnConsentInfoUpdateSuccessListener, ImpressionWatcher.Listener, OnSuccessListener, SessionMonitor.Callback {
    /**
     * Set once by the constructor used; each of the 25 constructors assigns a different value, and
     * switching methods branch on it.
     */
    public final int kind;
    /**
     * The wrapped object; every callback casts it, so calling a callback on a delegate built for
     * another type fails with ClassCastException.
     */
    public final Object target;

    /**
     * Kind 3: serves createProgressiveMediaExtractor.
     */
    public TaggedDelegate(l factory) {
        this.kind = 3;
        this.target = factory;
    }

    /**
     * Kind 2: serves timeUsToTargetTime.
     */
    public TaggedDelegate(com.applovin.exoplayer2.e.p converter) {
        this.kind = 2;
        this.target = converter;
    }

    /**
     * Kind 4: releaseOutputBuffer uses this target's static helper.
     */
    public TaggedDelegate(com.applovin.exoplayer2.i.c owner) {
        this.kind = 4;
        this.target = owner;
    }

    /**
     * Kind 5: reaches releaseOutputBuffer's default branch, which calls the target's own method.
     */
    public TaggedDelegate(com.applovin.exoplayer2.i.d owner) {
        this.kind = 5;
        this.target = owner;
    }

    /**
     * Kind 6: serves onDefaultDisplayChanged.
     */
    public TaggedDelegate(m helper) {
        this.kind = 6;
        this.target = helper;
    }

    /**
     * Kind 7: serves onBlackViewDetected.
     */
    public TaggedDelegate(com.applovin.impl.adview.activity.b.a presenter) {
        this.kind = 7;
        this.target = presenter;
    }

    /**
     * Kind 8: serves onFlowCompleted.
     */
    public TaggedDelegate(com.applovin.impl.privacy.a.c consentFlow) {
        this.kind = 8;
        this.target = consentFlow;
    }

    /**
     * Kind 9: apply posts upload requests using this backend's encoder and read timeout.
     */
    public TaggedDelegate(UploadBackend backend) {
        this.kind = 9;
        this.target = backend;
    }

    /**
     * Kind 10: execute returns the storage's cleanUp result.
     */
    public TaggedDelegate(EventStorage eventStorage) {
        this.kind = 10;
        this.target = eventStorage;
    }

    /**
     * Kind 11: execute resets the runner's metrics store.
     */
    public TaggedDelegate(UploadRunner uploadRunner) {
        this.kind = 11;
        this.target = uploadRunner;
    }

    /**
     * Kind 12: execute returns the store's loaded metrics.
     */
    public TaggedDelegate(MetricsStore metricsStore) {
        this.kind = 12;
        this.target = metricsStore;
    }

    /**
     * Kind 13: execute's default branch schedules each active delivery target from this starter.
     */
    public TaggedDelegate(WorkStarter workStarter) {
        this.kind = 13;
        this.target = workStarter;
    }

    public TaggedDelegate(SchemaHelper schemaHelper) {
        this.kind = 14;
        this.target = schemaHelper;
    }

    public TaggedDelegate(SQLiteDatabase database) {
        this.kind = 15;
        this.target = database;
    }

    /**
     * Kind 16: apply's default branch fills this map from a cursor, keyed by event id.
     */
    public TaggedDelegate(Map map) {
        this.kind = 16;
        this.target = map;
    }

    /**
     * Kind 17: serves handle.
     */
    public TaggedDelegate(NativeComponentProxy nativeComponentProxy) {
        this.kind = 17;
        this.target = nativeComponentProxy;
    }

    /**
     * Kind 18: then reports the enqueue result of a crash report and deletes its file.
     */
    public TaggedDelegate(ReportSender reportSender) {
        this.kind = 18;
        this.target = reportSender;
    }

    /**
     * Kind 19: then's default branch counts this latch down.
     */
    public TaggedDelegate(CountDownLatch countDownLatch) {
        this.kind = 19;
        this.target = countDownLatch;
    }

    /**
     * Kind 20: serves onConsentInfoUpdateSuccess.
     */
    public TaggedDelegate(BaseActivity baseActivity) {
        this.kind = 20;
        this.target = baseActivity;
    }

    /**
     * Kind 21: onImpression uses this target's static helper.
     */
    public TaggedDelegate(com.vungle.ads.c vungleAd) {
        this.kind = 21;
        this.target = vungleAd;
    }

    /**
     * Kind 22: reaches onImpression's default branch.
     */
    public TaggedDelegate(com.vungle.ads.d vungleAd) {
        this.kind = 22;
        this.target = vungleAd;
    }

    /**
     * Kind 23: serves onSuccess.
     */
    public TaggedDelegate(AppSetIdFetcher fetcher) {
        this.kind = 23;
        this.target = fetcher;
    }

    public TaggedDelegate(SessionMonitor monitor) {
        this.kind = 24;
        this.target = monitor;
    }

    public TaggedDelegate(Context context) {
        this.kind = 1;
        this.target = context;
    }

    /**
     * Kind 0: serves onCommitContent.
     */
    public TaggedDelegate(View view) {
        this.kind = 0;
        this.target = view;
    }

    /**
     * Kind 9 posts an upload request and returns an UploadBackend.Response. Any other kind treats
     * input as a Cursor, fills the map and returns null. Every throwable, checked ones included,
     * leaves through sneakyRethrow unchanged.
     */
    @Override
    public Object apply(Object input) {
        try {
            switch (this.kind) {
                case 9:
                    UploadBackend receiver = (UploadBackend) this.target;
                    UploadBackend.Request request = (UploadBackend.Request) input;
                    Objects.requireNonNull(receiver);
                    TransportLog.info("CctTransportBackend", "Making request to: %s", request.url);
                    HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
                    // Connect timeout is fixed at 30 seconds; the read timeout comes from the
                    // backend instance.
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(receiver.readTimeout);
                    connection.setDoOutput(true);
                    // Redirects are not followed here; 301, 302 and 307 come back below as a
                    // Response carrying the Location URL instead.
                    connection.setInstanceFollowRedirects(false);
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
                    // The body is gzip-compressed below, hence this header; Accept-Encoding lets
                    // the reply be compressed too, which is handled when reading it.
                    connection.setRequestProperty("Content-Encoding", "gzip");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.apiKey;
                    // The key header is added only when the request carries one.
                    if (apiKey != null) {
                        connection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Getting the output stream opens the connection, so connect and DNS failures
                    // surface inside this block.
                    try {
                        OutputStream os = connection.getOutputStream();
                        try {
                            // Closing the gzip stream writes the gzip trailer and closes the
                            // connection stream beneath it.
                            OutputStream gzipOs = new GZIPOutputStream(os);
                            try {
                                PayloadEncoder encoder = receiver.encoder;
                                BatchedRequest body = request.body;
                                // The encoder is cast to JsonPayloadEncoder and writes the body as
                                // JSON text through this writer into the gzip stream.
                                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOs));
                                ((JsonPayloadEncoder) encoder).encode(body, bufferedWriter);
                            } catch (Throwable error) {
                                // On failure the stream is still closed, and any close error is
                                // attached as suppressed, so the original error is the one that
                                // propagates.
                                try {
                                    gzipOs.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                                throw error;
                            }
                            gzipOs.close();
                        } catch (Throwable error) {
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (Throwable closeError) {
                                    error.addSuppressed(closeError);
                                }
                            }
                            throw error;
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (ConnectException | UnknownHostException e) {
                        TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new UploadBackend.Response(500, null, 0);
                    } catch (EncoderFailureException | IOException e) {
                        TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new UploadBackend.Response(400, null, 0);
                    }
                    int responseCode = connection.getResponseCode();
                    TransportLog.info("CctTransportBackend", "Status Code: %d", responseCode);
                    TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
                    TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
                    // 302, 301 and 307 return the Location URL; any other non-200 code returns
                    // just the code; only 200 reads the body. For example, a 503 yields
                    // Response(503, null, 0).
                    if (responseCode != 302) {
                        if (responseCode != 301) {
                            if (responseCode != 307) {
                                // Starts true and is cleared unless Content-Encoding is exactly
                                // gzip, so a missing header means the body is read uncompressed.
                                boolean gzipped = true;
                                if (responseCode != 200) {
                                    return new UploadBackend.Response(responseCode, null, 0);
                                }
                                InputStream inputStream = connection.getInputStream();
                                try {
                                    String contentEncoding = connection.getHeaderField("Content-Encoding");
                                    if (!"gzip".equals(contentEncoding)) {
                                        gzipped = false;
                                    }
                                    if (gzipped) {
                                        inputStream = new GZIPInputStream(inputStream);
                                    }
                                    // The parsed body supplies waitMillis as the third value;
                                    // redirect and error paths pass 0 there.
                                    UploadBackend.Response response = new UploadBackend.Response(responseCode, null, ResponseParser.parse(new BufferedReader(new InputStreamReader(inputStream))).waitMillis);
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                    return response;
                                } catch (Throwable error) {
                                    if (inputStream != null) {
                                        try {
                                            inputStream.close();
                                        } catch (Throwable closeError) {
                                            error.addSuppressed(closeError);
                                        }
                                    }
                                    throw error;
                                }
                            }
                        }
                        // Reached for 301 and 307; a 302 takes the identical return below.
                        return new UploadBackend.Response(responseCode, new URL(connection.getHeaderField("Location")), 0);
                    }
                    return new UploadBackend.Response(responseCode, new URL(connection.getHeaderField("Location")), 0);
                default:
                    // Every kind other than 9 arrives here, so target must be the Map from the Map
                    // constructor and input must be a Cursor.
                    Map metadataById = (Map) this.target;
                    Cursor c = (Cursor) input;
                    // Column 0 is the event id and columns 1 and 2 the two metadata strings. Keys
                    // are boxed Long values, so rows sharing an id add to one set: rows (7, a, b)
                    // and (7, c, d) leave two entries under 7.
                    while (c.moveToNext()) {
                        long eventId = c.getLong(0);
                        Set set = (Set) metadataById.get(eventId);
                        if (set == null) {
                            set = new HashSet();
                            metadataById.put(eventId, set);
                        }
                        set.add(new SqlEventStore.Metadata(c.getString(1), c.getString(2)));
                    }
                    return null;
            }
        } catch (Throwable thrown) {
            // Rethrows without wrapping, so a checked IOException from the connection reaches the
            // caller even though apply declares none.
            throw sneakyRethrow(thrown);
        }
    }

    /**
     * Kind 17 only: once the provider delivers, its component is stored in the proxy's reference,
     * with a debug log line first.
     */
    @Override
    public void handle(ComponentProvider provider) {
        NativeComponentProxy proxy = (NativeComponentProxy) this.target;
        Objects.requireNonNull(proxy);
        // The line appears only when debug logging is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.");
        }
        // The provided value is cast to NativeComponent before being stored.
        proxy.componentRef.set((NativeComponent) provider.get());
    }

    /**
     * Kind 10 returns cleanUp's result, 11 resets metrics and returns null, 12 returns loaded
     * metrics. Any other kind is taken as a WorkStarter. Case 12 still matches although it follows
     * default, since switch labels are not tried in written order.
     */
    @Override
    public Object execute() {
        switch (this.kind) {
            case 10:
                return ((EventStorage) this.target).cleanUp();
            case 11:
                UploadRunner runner = (UploadRunner) this.target;
                runner.metricsStore.resetMetrics();
                return null;
            default:
                WorkStarter starter = (WorkStarter) this.target;
                // An empty target list schedules nothing and still returns null.
                for (DeliveryTarget deliveryTarget : starter.eventStorage.loadActiveTargets()) {
                    starter.scheduler.schedule(deliveryTarget, 1);
                }
                return null;
            case 12:
                return ((MetricsStore) this.target).loadMetrics();
        }
    }

    @Override
    public s createProgressiveMediaExtractor() {
        // Valid only for kind 3.
        return u.a.b((l) this.target);
    }

    @Override
    public void onBlackViewDetected(View view) {
        com.applovin.impl.adview.activity.b.a.h((com.applovin.impl.adview.activity.b.a) this.target, view);
    }

    /**
     * Kind 20: after consent info updates, asks the messaging platform to load and show the form
     * only if required. The dismiss result goes to a ConsentDismissListener bound to the same
     * activity.
     */
    @Override
    public void onConsentInfoUpdateSuccess() {
        BaseActivity activity = (BaseActivity) this.target;
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentDismissListener(activity));
    }

    @Override
    public void onDefaultDisplayChanged(Display display) {
        m.a((m) this.target, display);
    }

    @Override
    public void onFlowCompleted(com.applovin.impl.privacy.a.a result) {
        com.applovin.impl.privacy.a.c.d((com.applovin.impl.privacy.a.c) this.target, result);
    }

    @Override
    public void onImpression(View view) {
        // Kind 21 goes to com.vungle.ads.c. Every other kind is assumed to wrap a com.vungle.ads.d.
        switch (this.kind) {
            case 21:
                com.vungle.ads.c.a((com.vungle.ads.c) this.target, view);
                return;
            default:
                com.vungle.ads.d.d((com.vungle.ads.d) this.target, view);
                return;
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Valid only for an AppSetIdFetcher delegate (kind 23). result must be an AppSetIdInfo.
        AppSetIdFetcher.handleAppSetIdInfo((AppSetIdFetcher) this.target, (AppSetIdInfo) result);
    }

    @Override
    public void releaseOutputBuffer(i buffer) {
        // Kind 4 goes to i.c's static helper. Every other kind is assumed to wrap an i.d.
        switch (this.kind) {
            case 4:
                com.applovin.exoplayer2.i.c.a((com.applovin.exoplayer2.i.c) this.target, (k) buffer);
                return;
            default:
                ((com.applovin.exoplayer2.i.d) this.target).releaseOutputBuffer((k) buffer);
                return;
        }
    }

    /**
     * Kind 2 only; the conversion itself is done by the wrapped object.
     */
    @Override
    public long timeUsToTargetTime(long timeUs) {
        return ((com.applovin.exoplayer2.e.p) this.target).an(timeUs);
    }

    /**
     * Kind 0: wraps content committed by an input method as ContentInfoCompat and offers it to the
     * view. Returns true only when performReceiveContent returns null, meaning the view consumed
     * everything.
     */
    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle bundle) {
        View view = (View) this.target;
        boolean accepted = false;
        // On API 25 and up with the read permission flag set, permission is requested before the
        // content is read. A failed request rejects the content with false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && (flags & InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            InputContentInfo info = (InputContentInfo) inputContentInfo.unwrap();
            // The caller's bundle is copied, never changed in place, and null becomes an empty
            // bundle; the raw InputContentInfo is then stored under the extras key.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        // The clip holds one item with the content URI; link URI and extras go on the builder,
        // with the source marked as the input method.
        ClipData clipData = new ClipData(inputContentInfo.getDescription(), new ClipData.Item(inputContentInfo.getContentUri()));
        ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, ContentInfoCompat.SOURCE_INPUT_METHOD);
        builder.setLinkUri(inputContentInfo.getLinkUri());
        builder.setExtras(bundle);
        if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
            accepted = true;
        }
        return accepted;
    }

    /**
     * Kind 18 returns whether a crash report was enqueued, deleting its file on success. Any other
     * kind counts the latch down and returns null whatever the task's outcome, releasing any
     * thread waiting on it.
     */
    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 18:
                ReportSender sender = (ReportSender) this.target;
                Objects.requireNonNull(sender);
                // A failed task is logged with its exception and yields FALSE, leaving the report
                // file in place.
                if (!task.isSuccessful()) {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    return Boolean.FALSE;
                }
                SentReport result = (SentReport) task.getResult();
                CrashLog logger = CrashLog.DEFAULT;
                logger.debug("Crashlytics report successfully enqueued to DataTransport: " + result.getSessionId());
                File file = result.getReportFile();
                // A failed delete is only warned about; the result stays TRUE because the enqueue
                // itself succeeded.
                if (file.delete()) {
                    logger.debug("Deleted report file: " + file.getPath());
                } else {
                    logger.warn("Crashlytics could not delete report file: " + file.getPath());
                }
                return Boolean.TRUE;
            default:
                ((CountDownLatch) this.target).countDown();
                return null;
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyRethrow(...).
        throw (T) thrown;
    }
}
