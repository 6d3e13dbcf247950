/*
 * Process-wide cache of per-ad state keyed by an isl_id string, with holders, entries, slots and
 * three listener kinds each kept in its own concurrent map. Callers get the single instance
 * through getInstance and store values by id. notifyRenderError reports a failure to the
 * interaction listener stored for an id, and clearCache drops that id from every map.
 */
package app.mobile;

import android.text.TextUtils;

import cj.mobile.adsdk.lib.core.model.AdErrorImpl;
import cj.mobile.adsdk.lib.interf.PtgInteractionAd;
import cj.mobile.adsdk.lib.interf.PtgVideoAdListener;
import cj.mobile.adsdk.lib.model.AdSlot;
import cj.mobile.fw.activity.PtgInteractionPortraitActivity;

import java.util.concurrent.ConcurrentHashMap;

public final class AdCache {
    /**
     * Created on the first getInstance call and shared afterwards.
     */
    public static AdCache instance;
    public final ConcurrentHashMap<String, AdHolder> adHolders = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, AdEntry> adEntries = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, AdSlot> adSlots = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, PtgInteractionAd.AdInteractionListener> interactionListeners = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, PtgVideoAdListener> videoListeners = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, PtgInteractionPortraitActivity.ActivityListener> activityListeners = new ConcurrentHashMap<>();

    /**
     * Does nothing for a null or empty id, or when no interaction listener is stored under it.
     * Otherwise it sends a fixed 50007 error whose source message is msg.
     */
    public final void notifyRenderError(String isl_id, String msg) {
        if (TextUtils.isEmpty(isl_id)) {
            return;
        }
        PtgInteractionAd.AdInteractionListener listener = this.interactionListeners.get(isl_id);
        if (listener != null) {
            AdErrorImpl error = new AdErrorImpl();
            error.source = "ptgapi";
            error.sourceCode = 50007;
            error.sourceMessage = msg;
            error.code = 50007;
            error.message = "渲染失败！";
            listener.onRenderError(error);
        }
    }

    /**
     * Double-checked creation takes the class lock only while instance is still null, so later
     * calls return without locking.
     */
    public static AdCache getInstance() {
        if (instance == null) {
            synchronized (AdCache.class) {
                if (instance == null) {
                    instance = new AdCache();
                }
            }
        }
        return instance;
    }

    /**
     * Null and empty ids return early, since ConcurrentHashMap.remove throws on a null key. A
     * missing id leaves every map unchanged.
     */
    public final void clearCache(String isl_id) {
        if (TextUtils.isEmpty(isl_id)) {
            return;
        }
        this.adHolders.remove(isl_id);
        this.adEntries.remove(isl_id);
        this.adSlots.remove(isl_id);
        this.interactionListeners.remove(isl_id);
        this.videoListeners.remove(isl_id);
        this.activityListeners.remove(isl_id);
    }
}
