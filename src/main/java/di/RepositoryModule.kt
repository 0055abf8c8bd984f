/*
 * Wraps the App in a new ApplicationPreferences on every call.
 */
package di

import com.cyvavan.app.App
import app.preferences.ApplicationPreferences

class RepositoryModule {
    fun createRepository(app: App): ApplicationPreferences {
        return ApplicationPreferences(app)
    }
}
