/*
 * Gives out DevicePreferences; DaggerDevicePreferencesComponent returns one cached instance per
 * component.
 */
package app.devicepreferences

import app.preferences.DevicePreferences

interface DevicePreferencesComponent {
    fun provideDevicePreferences(): DevicePreferences
}
