/*
 * Callback contract with two no-argument notifications that carry no data.
 */
package ads.listeners;

public interface AdStateListener {
    void onUIReady();
    void onClosed();
}
