/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * objects passed between SDK screens by a cache id.
 */
package app.mobile;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class ObjectCache {

    private static final Map<String, Object> CACHE = new ConcurrentHashMap<>();

    private ObjectCache() {
    }

    public static String put(Object value) {
        String id = UUID.randomUUID().toString();
        CACHE.put(id, value);
        return id;
    }

    public static Object take(String id) {
        return id != null ? CACHE.remove(id) : null;
    }
}
