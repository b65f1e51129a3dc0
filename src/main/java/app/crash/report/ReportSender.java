package app.crash.report;

/** Sends crash reports to the transport; TaggedDelegate kind 18 handles each enqueue task's result. */
public final class ReportSender {
}
