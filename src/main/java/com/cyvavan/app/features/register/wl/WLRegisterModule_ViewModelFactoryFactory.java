/*
 * Produces a WLRegisterViewModel.Factory by resolving a ContactInfoRepository and UserPreferences
 * from providers and passing both to WLRegisterModule.viewModelFactory. In
 * DaggerWLRegisterComponent, the repository comes from a cached chain that starts at Retrofit, and
 * the preferences are the fixed instance given to the component's create method.
 */
package com.cyvavan.app.features.register.wl;

import com.cyvavan.app.features.profile.api.ContactInfoRepository;
import app.preferences.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WLRegisterModule_ViewModelFactoryFactory implements Factory<WLRegisterViewModel.Factory> {
  private final WLRegisterModule module;

  private final Provider<ContactInfoRepository> contactInfoRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public WLRegisterModule_ViewModelFactoryFactory(WLRegisterModule module,
      Provider<ContactInfoRepository> contactInfoRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.contactInfoRepositoryProvider = contactInfoRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * The repository is fetched before the preferences. Without an outer DoubleCheck, each call
   * would build a new factory from the module.
   */
  @Override
  public WLRegisterViewModel.Factory get() {
    return viewModelFactory(module, contactInfoRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static WLRegisterModule_ViewModelFactoryFactory create(WLRegisterModule module,
      Provider<ContactInfoRepository> contactInfoRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new WLRegisterModule_ViewModelFactoryFactory(module, contactInfoRepositoryProvider, userPreferencesProvider);
  }

  public static WLRegisterViewModel.Factory viewModelFactory(WLRegisterModule instance,
      ContactInfoRepository contactInfoRepository, UserPreferences userPreferences) {
    // Throws NullPointerException if the module returns a null factory, so the view model step
    // never receives null from here.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(contactInfoRepository, userPreferences));
  }
}
