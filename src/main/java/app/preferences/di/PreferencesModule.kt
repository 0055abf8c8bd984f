/*
 * Supplies a new UserPreferences built from the App on each call.
 */
package app.preferences.di

import app.preferences.UserPreferences
import com.cyvavan.app.App

class PreferencesModule {

    fun providePreferences(app: App): UserPreferences {
        return UserPreferences(app)
    }
}
