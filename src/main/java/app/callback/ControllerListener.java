/*
 * Adds message handling and per-banner handler attachment to the state callbacks.
 */
package app.callback;

public interface ControllerListener extends AdStateListener {
    void handleMessage(String message, String bannerId);
    void attachHandler(String bannerId, com.ironsource.sdk.WPAD.b handler);
}
