package app.crash.report;

import java.io.File;

/** A crash report enqueued for sending: its session id and the file it was read from. */
public final class SentReport {
    private final String sessionId;
    private final File reportFile;

    public SentReport(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public File getReportFile() {
        return reportFile;
    }
}
