/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * the context the SDK loads images with.
 */
package app.mobile;

import android.content.Context;

public final class ContextProvider {

    private ContextProvider() {
    }

    public static Context of(Context context) {
        return context;
    }

    public static Context resolve(Context context) {
        return context != null ? context.getApplicationContext() : null;
    }
}
