/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * whether a splash image load is running.
 */
package app.mobile;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ImageLoadState {

    public static final AtomicBoolean loading = new AtomicBoolean(false);

    private ImageLoadState() {
    }
}
