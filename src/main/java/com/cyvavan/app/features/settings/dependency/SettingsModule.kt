/*
 * Wires the settings feature's objects for one activity-scoped component. A data provider and a
 * language provider feed the view-model factory, and the activity plus that factory yield the
 * SettingsViewModel. Every provider here is ActivityScope, so each component creates each object
 * at most once and shares it. The codes list and user preferences come from the instances bound in
 * the component factory.
 */
package com.cyvavan.app.features.settings.dependency

import androidx.lifecycle.ViewModelProvider
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.language.api.LanguageProvider
import com.cyvavan.app.features.language.api.impl.LanguageProviderImpl
import com.cyvavan.app.features.settings.SettingsActivity
import com.cyvavan.app.features.settings.SettingsViewModel
import com.cyvavan.app.features.settings.api.SettingsDataProvider
import com.cyvavan.app.features.settings.api.impl.SettingsDataProviderImpl
import com.cyvavan.app.features.settings.list.SettingsAdapter
import dagger.Module
import dagger.Provides
import app.preferences.UserPreferences

@Module
class SettingsModule {
    @Provides
    @ActivityScope
    internal fun factory (
        settingsDataProvider: SettingsDataProvider,
        languageProvider: LanguageProvider
    ): SettingsViewModel.Factory {
        return SettingsViewModel.Factory(
            settingsDataProvider = settingsDataProvider,
            languageProvider = languageProvider
        )
    }

    @Provides
    @ActivityScope
    internal fun languageProvider(
        codes: List<String>,
        userPreferences: UserPreferences
    ): LanguageProvider {
        // Receives the codes and preferences bound through SettingsComponent.Factory.create.
        return LanguageProviderImpl(
            codes = codes,
            userPreferences = userPreferences
        )
    }

    @Provides
    @ActivityScope
    internal fun settingsAdapter(): SettingsAdapter {
        return SettingsAdapter()
    }

    @Provides
    @ActivityScope
    internal fun settingsDataProvider(): SettingsDataProvider {
        return SettingsDataProviderImpl()
    }

    @Provides
    @ActivityScope
    internal fun viewModel(activity: SettingsActivity, factory: SettingsViewModel.Factory): SettingsViewModel {
        // ViewModelProvider keyed on the activity returns the existing SettingsViewModel if one
        // survived a configuration change; the factory builds a new one only when none exists.
        return ViewModelProvider(
            activity,
            factory
        ).get(SettingsViewModel::class.java)
    }
}
