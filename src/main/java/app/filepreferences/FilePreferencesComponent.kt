/*
 * Exposes FilePreferences; DaggerFilePreferencesComponent serves the same instance on each call.
 */
package app.filepreferences

import app.preferences.FilePreferences

interface FilePreferencesComponent {
    fun filePreferences(): FilePreferences
}
