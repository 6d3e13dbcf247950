// Stands in for JiaoZiVideoPlayer 6.2.x (cn.jzvd) JZUtils, with the app copy's clearProgress.
package cn.jzvd;

import android.content.Context;

import java.util.Map;

public class JZUtils {

    private static final String PROGRESS_PREFS = "JZVD_PROGRESS";

    public static boolean dataSourceObjectsContainsUri(Object[] dataSourceObjects, Object object) {
        if (dataSourceObjects == null || object == null) {
            return false;
        }
        for (Object source : dataSourceObjects) {
            if (source instanceof Map ? ((Map) source).containsValue(object) : object.equals(source)) {
                return true;
            }
        }
        return false;
    }

    /** Forgets every saved playback position. */
    public static void clearProgress(Context context) {
        context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void saveProgress(Context context, Object url, long progress) {
        context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).edit()
                .putLong("newVersion:" + url, progress).apply();
    }

    public static long getSavedProgress(Context context, Object url) {
        return context.getSharedPreferences(PROGRESS_PREFS, Context.MODE_PRIVATE).getLong("newVersion:" + url, 0);
    }
}
