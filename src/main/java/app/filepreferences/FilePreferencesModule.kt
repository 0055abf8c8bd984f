/*
 * Builds a new FilePreferences for the App; caching is the component's job.
 */
package app.filepreferences

import app.preferences.FilePreferences
import com.cyvavan.app.App

class FilePreferencesModule {
    fun provideFilePreferences(app: App): FilePreferences {
        return FilePreferences(app)
    }
}
