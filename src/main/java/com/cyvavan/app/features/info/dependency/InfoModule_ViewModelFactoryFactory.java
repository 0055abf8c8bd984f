/*
 * Supplies the InfoViewModel.Factory that the view model provider later uses, by calling the
 * module with a ContactInfoRepository and UserPreferences. get reads both from their providers and
 * passes them to the static viewModelFactory, which throws if the module returns null. create and
 * the constructor just store the module and the providers.
 */
package com.cyvavan.app.features.info.dependency;

import com.cyvavan.app.features.info.InfoViewModel;
import com.cyvavan.app.features.info.api.ContactInfoRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.preferences.UserPreferences;

public final class InfoModule_ViewModelFactoryFactory implements Factory<InfoViewModel.Factory> {
    private final InfoModule module;

    /**
     * Whatever this provider returns goes straight to the module, so a provider that builds anew
     * on each call gives each factory its own repository.
     */
    private final Provider<ContactInfoRepository> contactInfoRepositoryProvider;

    private final Provider<UserPreferences> userPreferencesProvider;

    public InfoModule_ViewModelFactoryFactory(InfoModule module,
            Provider<ContactInfoRepository> contactInfoRepositoryProvider,
            Provider<UserPreferences> userPreferencesProvider) {
        this.module = module;
        this.contactInfoRepositoryProvider = contactInfoRepositoryProvider;
        this.userPreferencesProvider = userPreferencesProvider;
    }

    @Override
    public InfoViewModel.Factory get() {
        // The repository is fetched before the preferences, so a failure while building the
        // repository surfaces before the preferences are read.
        return viewModelFactory(module, contactInfoRepositoryProvider.get(), userPreferencesProvider.get());
    }

    public static InfoModule_ViewModelFactoryFactory create(InfoModule module,
            Provider<ContactInfoRepository> contactInfoRepositoryProvider,
            Provider<UserPreferences> userPreferencesProvider) {
        return new InfoModule_ViewModelFactoryFactory(module, contactInfoRepositoryProvider, userPreferencesProvider);
    }

    public static InfoViewModel.Factory viewModelFactory(InfoModule instance,
            ContactInfoRepository contactInfoRepository, UserPreferences userPreferences) {
        return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(contactInfoRepository, userPreferences));
    }
}
