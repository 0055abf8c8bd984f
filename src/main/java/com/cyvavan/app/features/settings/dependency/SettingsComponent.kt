/*
 * Dagger component for the settings activity scope. Create binds the activity, the codes list and
 * the user preferences as instances, and inject then fills the activity's injected fields.
 * ActivityScope bindings are shared only within one created component.
 */
package com.cyvavan.app.features.settings.dependency

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.settings.SettingsActivity
import dagger.BindsInstance
import dagger.Component
import app.preferences.UserPreferences

@ActivityScope
@Component(modules = [SettingsModule::class])
interface SettingsComponent {
    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance settingsActivity: SettingsActivity,
            @BindsInstance codes: List<String>,
            @BindsInstance userPreferences: UserPreferences
        ): SettingsComponent
    }

    fun inject(settingsActivity: SettingsActivity)
}
