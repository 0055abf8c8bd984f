/*
 * Keeps one device identifier in the private "device_preferences" file: generateDeviceUuid writes
 * a random UUID string and getDeviceUuid reads it back.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.cyvavan.app.App
import java.util.UUID

class DevicePreferences(application: App) {
    private val prefsName = "device_preferences"
    private val deviceUuidKey = "dui"
    private val preferences: SharedPreferences = application.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    /**
     * Each call replaces any stored identifier with a new one.
     */
    fun generateDeviceUuid() {
        val uuid = UUID.randomUUID().toString()
        preferences.edit { putString(deviceUuidKey, uuid) }
    }

    /**
     * Returns an empty string until generateDeviceUuid has run.
     */
    fun getDeviceUuid(): String = preferences.getString(deviceUuidKey, "") ?: ""
}
