package app.upload.model;

import android.util.JsonReader;

import java.io.IOException;
import java.io.Reader;

/** Reads the server's JSON answer, {"nextRequestWaitMillis": n} (n a number or a string); other fields are skipped. */
public final class ResponseParser {
    public static UploadResponse parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        long waitMillis = 0;
        json.beginObject();
        while (json.hasNext()) {
            if ("nextRequestWaitMillis".equals(json.nextName())) {
                waitMillis = json.nextLong();
            } else {
                json.skipValue();
            }
        }
        json.endObject();
        return new UploadResponse(waitMillis);
    }
}
