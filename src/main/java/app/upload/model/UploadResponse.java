package app.upload.model;

/** The server's answer to an upload: how long to wait before the next one. */
public final class UploadResponse {
    public final long waitMillis;

    public UploadResponse(long waitMillis) {
        this.waitMillis = waitMillis;
    }
}
