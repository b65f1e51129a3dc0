/*
 * Adds shown, clicked and rewarded notifications, keyed by banner id, to the state callbacks;
 * shown and clicked each have a variant with extra data.
 */
package app.callback;

public interface InterstitialListener extends AdStateListener {
    void notifyShown(String bannerId);
    void notifyShownWithData(String bannerId, String data);
    void notifyClicked(String bannerId);
    void notifyClickedWithData(String bannerId, String data);
    void onInterstitialAdRewarded(String bannerId, int item);
}
