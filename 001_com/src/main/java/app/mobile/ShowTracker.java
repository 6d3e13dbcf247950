/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the show tracking of splash ads by ad id; the stand-in reports to no ad server.
 */
package app.mobile;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ShowTracker {

    private static final Map<String, ShowTrackCallback> RUNNING = new ConcurrentHashMap<>();

    private ShowTracker() {
    }

    public static void start(Context context, ShowTrackCallback callback, ShowTrackRequest request) {
        RUNNING.put(request.adId, callback);
    }

    public static void stop(String adId) {
        RUNNING.remove(adId);
    }
}
