/*
 * Makes a new DevicePreferences for the App on each call; components cache it.
 */
package app.devicepreferences

import app.preferences.DevicePreferences
import com.cyvavan.app.App

class DevicePreferencesModule {
    fun provideDevicePreferences(app: App): DevicePreferences {
        return DevicePreferences(app)
    }
}
