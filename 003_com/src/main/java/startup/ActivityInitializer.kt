package startup

import android.app.Activity
import android.util.Log

/**
 * Runs once the host activity has set up the Flutter engine. Nothing in the tree says what else
 * it prepares, so it only records that the activity started.
 */
object ActivityInitializer {
    fun initialize(activity: Activity) {
        Log.d("ActivityInitializer", "initialized ${activity.localClassName}")
    }
}
