/*
 * Tests TaggedDelegate around an UploadBackend against a local HttpServer, started fresh for each
 * test on a free port. The handler unzips the request body into received, records the API key
 * header, and answers by path: /ok with a gzip JSON body, /moved with a 302 redirect, and anything
 * else with 429. post wraps one event in a BatchedRequest and casts apply's result to
 * UploadBackend.Response.
 */
package app.dispatch;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import app.encoding.json.JsonPayloadEncoder;
import app.upload.UploadBackend;
import app.upload.model.BatchedRequest;

/** Kind 9: a batch posted as gzip JSON to a server on 127.0.0.1, and each kind of answer mapped. */
@RunWith(RobolectricTestRunner.class)
public class TaggedDelegateUploadTest {
    private HttpServer server;
    /**
     * Volatile because the handler writes these fields on the server's thread and the test reads
     * them on its own thread.
     */
    private volatile String received;
    private volatile String apiKey;
    private final TaggedDelegate upload = new TaggedDelegate(new UploadBackend(new JsonPayloadEncoder(), 5000));

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port; at reads it back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), UTF_8);
            apiKey = exchange.getRequestHeaders().getFirst("X-Goog-Api-Key");
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/ok")) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (OutputStream gzip = new GZIPOutputStream(bytes)) {
                    // The wait is sent as the string "1500" and must come back as the number 1500;
                    // the extra other field does not disturb the mapping.
                    gzip.write("{\"other\":[1],\"nextRequestWaitMillis\":\"1500\"}".getBytes(UTF_8));
                }
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
                // The declared length is the compressed size.
                exchange.sendResponseHeaders(200, bytes.size());
                exchange.getResponseBody().write(bytes.toByteArray());
            } else if (path.equals("/moved")) {
                exchange.getResponseHeaders().set("Location", "http://127.0.0.1/elsewhere");
                // A length of -1 sends headers only, with no body.
                exchange.sendResponseHeaders(302, -1);
            } else {
                exchange.sendResponseHeaders(429, -1);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private UploadBackend.Response post(String url, Object value, String key) throws IOException {
        Map<String, Object> event = Collections.singletonMap("name", value);
        BatchedRequest body = new BatchedRequest(Collections.singletonList(event));
        return (UploadBackend.Response) upload.apply(new UploadBackend.Request(new URL(url), body, key));
    }

    private String at(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void postsGzipJsonAndMapsTheAnswer() throws IOException {
        UploadBackend.Response ok = post(at("/ok"), "open", "key-1");
        assertEquals(200, ok.code);
        assertEquals(1500, ok.waitMillis);
        assertNull(ok.redirectUrl);
        // The single map becomes the events array, sent gzip-compressed.
        assertEquals("{\"events\":[{\"name\":\"open\"}]}", received);
        assertEquals("key-1", apiKey);

        UploadBackend.Response moved = post(at("/moved"), "open", null);
        assertEquals(302, moved.code);
        assertEquals(new URL("http://127.0.0.1/elsewhere"), moved.redirectUrl);
        // With a null key no header is sent, so the handler records null.
        assertNull(apiKey);

        UploadBackend.Response other = post(at("/busy"), "open", null);
        assertEquals(429, other.code);
        assertNull(other.redirectUrl);
        // A response without a wait value maps to 0.
        assertEquals(0, other.waitMillis);
    }

    @Test
    public void unreachableHostGives500AndUnencodableBatchGives400() throws IOException {
        // Binding and then closing a socket yields a port with no listener, so the connection
        // fails and maps to 500.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int closedPort = socket.getLocalPort();
        socket.close();
        assertEquals(500, post("http://127.0.0.1:" + closedPort + "/ok", "open", null).code);

        // An Object that cannot be encoded maps to 400 before any request is made, so received
        // keeps its null start from this fresh test instance.
        assertEquals(400, post(at("/ok"), new Object(), null).code);
        assertNull(received);
    }
}
