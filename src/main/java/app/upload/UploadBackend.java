package app.upload;

import java.net.URL;

import app.encoding.PayloadEncoder;
import app.upload.model.BatchedRequest;

/**
 * The upload backend: posts a batch to a URL and answers with the server's code, its redirect and
 * the wait it asks for (the posting is TaggedDelegate kind 9).
 */
public final class UploadBackend {
    public final PayloadEncoder encoder;
    public final int readTimeout;

    public UploadBackend(PayloadEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }

    public static final class Request {
        public final URL url;
        public final BatchedRequest body;
        public final String apiKey;

        public Request(URL url, BatchedRequest body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    public static final class Response {
        public final int code;
        public final URL redirectUrl;
        public final long waitMillis;

        public Response(int code, URL redirectUrl, long waitMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.waitMillis = waitMillis;
        }
    }
}
