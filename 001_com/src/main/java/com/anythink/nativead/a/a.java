/*
 * Binds one placement id to an f_2 manager and forwards native ad load, lookup, show-time fetch
 * and cleanup calls to it. A static map keyed by placement id caches instances built through
 * getInstance. The public constructor gives a multiton ATAdCreateConfig a freshly constructed f_2
 * instead of the one returned by f_2.a. Loading builds an as from the caller's listeners and
 * request. Both fetch methods build an ae from the caller's map plus the manager's n() value
 * before asking the manager's b for a c entry.
 */
package com.anythink.nativead.a;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdCreateConfig;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdMultipleLoadedListener;
import com.anythink.core.api.ATAdRequest;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.BaseAd;
import com.anythink.core.common.f_2;
import com.anythink.core.common.h.ae;
import com.anythink.core.common.h.as;
import com.anythink.core.common.h.c;
import com.anythink.core.common.h.n;
import com.anythink.core.common.u.ai;
import com.anythink.core.common.u.b.d;
import com.anythink.core.common.u.b.e;
import com.anythink.core.common.u.q;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class a {

    public static final String a = "a";
    private final f_2 adManager;
    private Context appContext;
    private String placementId;
    ATAdCreateConfig b;
    /**
     * Instances cached by placement id for getInstance, starting with an initial capacity of 3;
     * lookups on it run outside the lock.
     */
    private static Map<String, a> instances = new ConcurrentHashMap<>(3);
    /**
     * Returns null for a null or empty placement id. Otherwise returns the cached instance, or
     * builds one with a null config, stores it under that id and returns it.
     */
    private static a getInstance(Context context, String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        a instance = instances.get(placementId);
        if (instance == null) {
            synchronized (a.class) {
                if (instance == null) {
                    instance = new a(context, placementId);
                    instances.put(placementId, instance);
                    return instance;
                }
            }
        }
        return instance;
    }


    private a(Context context, String placementId) {
        this(context, placementId, null);
    }

    /**
     * Stores context.getApplicationContext(), so a null context throws NullPointerException here.
     * A null config and a non-multiton config both take the manager from f_2.a(context,
     * placementId, "0"). Only a multiton config constructs a new f_2 with the same arguments and
     * calls u() on it.
     */
    public a(Context context, String placementId, ATAdCreateConfig aTAdCreateConfig) {
        this.placementId = placementId;
        this.b = aTAdCreateConfig;
        this.appContext = context.getApplicationContext();
        if (aTAdCreateConfig != null) {
            if (aTAdCreateConfig.isMultiton()) {
                f_2 manager = new f_2(context, placementId, "0");
                this.adManager = manager;
                manager.u();
                return;
            } else {
                this.adManager = f_2.a(context, placementId, "0");
                return;
            }
        }
        this.adManager = f_2.a(context, placementId, "0");
    }

    /**
     * True only when a config was given and it is multiton; c() applies the same test.
     */
    public final boolean a() {
        ATAdCreateConfig aTAdCreateConfig = this.b;
        return aTAdCreateConfig != null && aTAdCreateConfig.isMultiton();
    }

    public final f_2 b() {
        return this.adManager;
    }

    /**
     * Fetch without the show-time bookkeeping of a(ATShowConfig, Map): f() is called on the params
     * and the manager's b is asked with false, false. Returns null when there is no manager.
     */
    public final c a(Map<String, Object> map) {
        ae params = buildParams(map);
        params.f();
        f_2 manager = this.adManager;
        if (manager != null) {
            return manager.b(appContext, false, false, params);
        }
        return null;
    }

    /**
     * Show-time fetch: asks the manager's b with false, true and returns null unless the entry's
     * f() is a BaseAd and its e() a CustomNativeAdapter. On a match it writes the scenario id,
     * custom ext, custom content result and the detail manager's m() into the ad's detail. It then
     * bumps the entry's c() count, posts a task, applies the caller's map and the placement id to
     * the detail, and returns the same entry.
     */
    public final c a(ATShowConfig aTShowConfig, Map<String, Object> map) {
        ae params = buildParams(map);
        c adCache = this.adManager.b(appContext, false, true, params);
        if (adCache == null || !(adCache.f() instanceof BaseAd) || !(adCache.e() instanceof CustomNativeAdapter)) {
            return null;
        }
        BaseAd baseAd = (BaseAd) adCache.f();
        n detail = baseAd.getDetail();
        ai.a(this.adManager.n(), detail);
        // Both values stay empty strings when no show config is passed; otherwise they are taken
        // from the config.
        String customExt = "";
        String scenarioId = customExt;
        if (aTShowConfig != null) {
            scenarioId = aTShowConfig.getScenarioId();
            String showCustomExt = aTShowConfig.getShowCustomExt();
            q.a(aTShowConfig.getATCustomContentResult(), detail);
            customExt = showCustomExt;
        }
        detail.H = scenarioId;
        detail.y(customExt);
        // The manager stored on the detail, not this.adManager, supplies z and is the one the
        // posted task uses.
        f_2 detailManager = detail.a();
        if (detailManager != null) {
            detail.z = detailManager.m();
        }
        // Counts this fetch on the entry, e.g. a count of 0 becomes 1 before the task is queued.
        adCache.a(adCache.c() + 1);
        // Queued rather than run inline. When it runs, it checks the detail manager and its e()
        // for null, then passes the entry and 5 to e().a.
        com.anythink.core.common.u.b.c.a().b(new d(e.v, new Runnable() {
            @Override
            public final void run() {
                f_2 manager = detailManager;
                if (manager != null && manager.e() != null) {
                    detailManager.e().a(adCache, 5);
                }
            }
        }));
        ai.a(map, detail);
        ai.a(this.placementId, detail);
        return adCache;
    }

    /**
     * Copies the caller's map into a new ae and adds the manager's n() value when a manager
     * exists; with a null manager only the map is set.
     */
    private ae buildParams(Map<String, Object> map) {
        ae params = new ae();
        params.a(map);
        if (this.adManager != null) {
            params.a(this.adManager.n());
        }
        return params;
    }

    /**
     * Puts the listeners, request and caller's context into an as whose c is 0, then runs the
     * manager's b with the application context, "0" and this placement id. The map is copied into
     * a new HashMap, so later changes to the caller's map do not reach the load. If the copy
     * throws, g stays unset and the load still proceeds.
     */
    public final void a(Context context, com.anythink.core.common.d.a callback, com.anythink.core.common.d.c loadListener, ATAdMultipleLoadedListener aTAdMultipleLoadedListener, Map<String, Object> map, ATAdRequest aTAdRequest) {
        as loadParams = new as();
        loadParams.a(context);
        loadParams.a(aTAdRequest);
        loadParams.d = loadListener;
        loadParams.f = aTAdMultipleLoadedListener;
        loadParams.c = 0;
        if (map != null) {
            try {
                loadParams.g = new HashMap(map);
            } catch (Throwable ignored) {
            }
        }
        // Bid floor info is read only when a request is given.
        if (aTAdRequest != null) {
            loadParams.l = aTAdRequest.getATAdxBidFloorInfo();
        }
        this.adManager.b(this.appContext, "0", this.placementId, loadParams, callback);
    }

    public final List<ATAdInfo> a(Context context) {
        return this.adManager.a(context);
    }

    public final ATAdStatusInfo a(Context context, Map<String, Object> map) {
        return this.adManager.a(context, map);
    }

    /**
     * Each of these forwarders does nothing when there is no manager.
     */
    public final void a(int i) {
        f_2 manager = this.adManager;
        if (manager != null) {
            manager.a(i);
        }
    }

    public final void a(List<ATAdInfo> list) {
        f_2 manager = this.adManager;
        if (manager != null) {
            manager.a(list);
        }
    }

    public final void b(Map<String, Object> map) {
        f_2 manager = this.adManager;
        if (manager != null) {
            manager.a(map);
        }
    }

    /**
     * Only an instance with a multiton config calls p() on its manager. With a null or
     * non-multiton config it returns without touching the manager.
     */
    public final void c() {
        ATAdCreateConfig aTAdCreateConfig = this.b;
        if (aTAdCreateConfig == null || !aTAdCreateConfig.isMultiton()) {
            return;
        }
        f_2 manager = this.adManager;
        if (manager != null) {
            manager.p();
        }
    }

    public final void c(Map<String, Object> map) {
        f_2 manager = this.adManager;
        if (manager != null) {
            manager.b(map);
        }
    }
}
