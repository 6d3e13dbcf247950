/*
 * Keeps the ad SDK from collecting device identifiers: applied before the SDK starts, it denies
 * every hardware and advertising id and limits ads to non-personalised ones.
 */
package ads

import android.content.Context
import com.anythink.core.api.ATSDK

object DeviceInfoPolicy {
    private val deniedIdentifiers = arrayOf(
        "android_id", "gaid", "oaid", "imei", "imsi", "mac", "amazon_id",
    )

    fun apply(context: Context) {
        ATSDK.setPersonalizedAdStatus(NON_PERSONALIZED)
        ATSDK.deniedUploadDeviceInfo(*deniedIdentifiers)
    }

    private const val NON_PERSONALIZED = 2
}
