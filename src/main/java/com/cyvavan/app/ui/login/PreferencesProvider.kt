/*
 * Returns the UserPreferences held by the application's user preferences component, for use as a
 * lazy initializer.
 */
package com.cyvavan.app.ui.login

import com.cyvavan.app.App
import app.preferences.UserPreferences

internal object PreferencesProvider : () -> UserPreferences {
    override fun invoke(): UserPreferences {
        return App.instance.userPreferencesComponent.userPreferences
    }
}
