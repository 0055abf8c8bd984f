/*
 * Lazy initializer returning device preferences from App's device component, valid only after
 * App.onCreate.
 */
package com.cyvavan.app

import app.preferences.DevicePreferences

internal object StatusPreferencesLazy : () -> DevicePreferences {
    override fun invoke(): DevicePreferences {
        return App
            .instance
            .devicePreferencesComponent
            .provideDevicePreferences()
    }
}
