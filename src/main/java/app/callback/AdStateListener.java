/*
 * Callback contract for reporting an ad state value with a message. Variants add extra payload: a
 * data object, a string, or an event name with a JSON object. Separate methods exist for started
 * and failed notices.
 */
package app.callback;

import org.json.JSONObject;

public interface AdStateListener {
    void notifyState(com.ironsource.sdk.data.d.e state, String message);
    void notifyStateWithData(com.ironsource.sdk.data.d.e state, String message, com.ironsource.sdk.data.a data);
    void notifyStateWithMessage(com.ironsource.sdk.data.d.e state, String message, String data);
    void notifyStateWithJson(com.ironsource.sdk.data.d.e state, String message, String event, JSONObject json);
    void notifyStarted(com.ironsource.sdk.data.d.e state, String message);
    void notifyFailed(com.ironsource.sdk.data.d.e state, String message);
}
