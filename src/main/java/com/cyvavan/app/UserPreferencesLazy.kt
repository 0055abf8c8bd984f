/*
 * Lazy initializer for user preferences held by App's user component; needs App.onCreate to have
 * run.
 */
package com.cyvavan.app

import app.preferences.UserPreferences

internal object UserPreferencesLazy : () -> UserPreferences {
    override fun invoke(): UserPreferences {
        return App
            .instance
            .userPreferencesComponent
            .userPreferences
    }
}
