/*
 * Adds banner progress and close notifications to the shared state callbacks.
 */
package app.callback;

public interface BannerListener extends AdStateListener {
    void notifyProgress(String bannerId, int progress);
    void notifyClosed(String data);
    void notifyClosedWithData(String data, String placementId);
}
