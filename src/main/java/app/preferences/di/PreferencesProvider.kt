/*
 * Declares a read-only UserPreferences property for implementers to expose.
 */
package app.preferences.di

import app.preferences.UserPreferences

interface PreferencesProvider {
    val userPreferences: UserPreferences
}
