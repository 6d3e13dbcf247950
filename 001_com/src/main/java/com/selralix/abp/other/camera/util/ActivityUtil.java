package com.selralix.abp.other.camera.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities that started another one through BasicActivity.startAc, oldest first, so a flow can
 * close the screens it opened on the way.
 */
public class ActivityUtil {
    public static List<Activity> activityList = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public static void removeSingleActivity(Activity activity) {
        activityList.remove(activity);
    }

    /** Finishes every listed activity and empties the list. */
    public static void finishActivity() {
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    /** Finishes the count most recently listed activities. */
    public static void finishActivty(int count) {
        for (int i = 0; i < count && !activityList.isEmpty(); i++) {
            Activity activity = activityList.remove(activityList.size() - 1);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
