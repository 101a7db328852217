package unnamed

import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Build
import kotlinx.serialization.Serializable

/** The device's UI state: permission asked and answered, the push token, and its push service label. */
data class UiState(val hasPermission: Boolean, val registered: Boolean, val token: String, val label: String)

/** The installed app on this device: its model label and version. */
@Serializable
data class DeviceInfo(val label: String, val version: Double)

/** What the server stores for a device: id, time, locale, zone, push token, app and push service. */
@Serializable
data class SessionInfo(
    val deviceId: String,
    val timestamp: String,
    val locale: String,
    val zoneId: String,
    val token: String,
    val deviceInfo: DeviceInfo,
    val label: String,
)

/** The server's answer to a device registration. */
@Serializable
data class DeviceResponse(val deviceId: String = "", val isNew: Boolean = false, val deviceCount: Int = 0)

object DeviceUtils {
    /** A readable label of the device, brand and model. */
    @JvmStatic
    fun getDeviceLabel(context: Context): String {
        val model = Build.MODEL ?: ""
        val brand = Build.BRAND ?: ""
        return if (model.startsWith(brand, ignoreCase = true)) model else "$brand $model".trim()
    }

    /** Whether the device can sign in with a fingerprint or face (a biometric is enrolled). */
    @JvmStatic
    fun canUseBiometric(context: Context): Boolean {
        val manager = context.getSystemService(BiometricManager::class.java) ?: return false
        return manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS
    }
}
