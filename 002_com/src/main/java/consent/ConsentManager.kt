/*
 * Stores whether the user accepted the privacy terms. The splash screen saves it and the ad
 * manager reads it, both through this one store.
 */
package consent

import android.content.Context

class ConsentManager(context: Context) {
    private val prefs = context.applicationContext
        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun hasConsent(): Boolean = prefs.getBoolean(KEY_CONSENT, false)

    fun saveConsent() {
        prefs.edit().putBoolean(KEY_CONSENT, true).apply()
    }

    private companion object {
        const val PREFS_NAME = "keer_wallpaper_preferences"
        const val KEY_CONSENT = "privacy_consent_given"
    }
}
