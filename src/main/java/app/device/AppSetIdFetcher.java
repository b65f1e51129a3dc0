package app.device;

import com.google.android.gms.appset.AppSetIdInfo;

/** Keeps the App Set ID and its scope once the App Set client's task hands them over (TaggedDelegate kind 23). */
public final class AppSetIdFetcher {
    public String appSetId;
    public int scope;

    public static void handleAppSetIdInfo(AppSetIdFetcher fetcher, AppSetIdInfo info) {
        fetcher.appSetId = info.getId();
        fetcher.scope = info.getScope();
    }
}
