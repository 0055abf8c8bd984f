/*
 * Contract for components that can hand out an ApplicationPreferences instance.
 */
package di

import app.preferences.ApplicationPreferences

interface RepositoryProvider {

    fun provideRepository(): ApplicationPreferences
}
