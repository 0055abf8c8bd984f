/*
 * Supplies the ApplicationPreferences from the application's preferences component, for use as a
 * lazy initializer.
 */
package com.cyvavan.app.ui.login

import com.cyvavan.app.App
import app.preferences.ApplicationPreferences

internal object AuthRepositoryProvider : () -> ApplicationPreferences {
    override fun invoke(): ApplicationPreferences {
        return App.instance.applicationPreferencesComponent.provideRepository()
    }
}
