/*
 * Stand-in for an internal of the CJ mobile ad SDK (not served; its public API is in stubs/sdk):
 * marks ad views (logo, skip text) with their click type and state, kept in view tags.
 */
package app.mobile;

import android.view.View;

public final class AdLogoHelper {

    private static final int KEY_CLICK_TYPE = 0x7f0ad001;
    private static final int KEY_STATE = 0x7f0ad002;

    private AdLogoHelper() {
    }

    public static void attach(View view, int clickType) {
        if (view != null) {
            view.setTag(KEY_CLICK_TYPE, clickType);
        }
    }

    public static int getClickType(View view) {
        Object type = view != null ? view.getTag(KEY_CLICK_TYPE) : null;
        return type instanceof Integer ? (Integer) type : 0;
    }

    public static void clearClickType(View view) {
        if (view != null) {
            view.setTag(KEY_CLICK_TYPE, null);
        }
    }

    public static void setState(View view, int state) {
        if (view != null) {
            view.setTag(KEY_STATE, state);
        }
    }
}
