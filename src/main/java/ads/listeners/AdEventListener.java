/*
 * Callback reporting a placement, its IronSource ad unit, and untyped extras.
 */
package ads.listeners;

import com.ironsource.mediationsdk.IronSource;

import java.util.List;

public interface AdEventListener {
    void onAdEvent(String placement, IronSource.AD_UNIT adUnit, List<? extends Object> extras);
}
