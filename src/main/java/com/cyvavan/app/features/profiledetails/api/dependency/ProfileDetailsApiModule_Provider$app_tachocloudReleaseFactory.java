/*
 * Assembles an IProfileDetailsProvider from three inputs: the ProfileDetailsService, the
 * PersonDataRepository and UserPreferences. It resolves each provider and passes the results to
 * the module method provider$app_tachocloudRelease. get resolves all three at call time, so the
 * first call can trigger building the service and the repository through their own factories. The
 * static method lets a caller that already holds the three objects skip the providers.
 */
package com.cyvavan.app.features.profiledetails.api.dependency;

import com.cyvavan.app.features.persondata.api.repository.PersonDataRepository;
import com.cyvavan.app.features.profiledetails.api.provider.IProfileDetailsProvider;
import com.cyvavan.app.features.profiledetails.api.service.ProfileDetailsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.preferences.UserPreferences;

public final class ProfileDetailsApiModule_Provider$app_tachocloudReleaseFactory implements Factory<IProfileDetailsProvider> {
  private final ProfileDetailsApiModule module;

  private final Provider<ProfileDetailsService> serviceProvider;

  private final Provider<PersonDataRepository> personDataRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ProfileDetailsApiModule_Provider$app_tachocloudReleaseFactory(
      ProfileDetailsApiModule module, Provider<ProfileDetailsService> serviceProvider,
      Provider<PersonDataRepository> personDataRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.personDataRepositoryProvider = personDataRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public IProfileDetailsProvider get() {
    // Arguments are evaluated left to right, so the service is built before the repository. In
    // DaggerProfileDetailsApiComponent both are cached, so repeated calls reuse them.
    return provider$app_tachocloudRelease(module, serviceProvider.get(), personDataRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static ProfileDetailsApiModule_Provider$app_tachocloudReleaseFactory create(
      ProfileDetailsApiModule module, Provider<ProfileDetailsService> serviceProvider,
      Provider<PersonDataRepository> personDataRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ProfileDetailsApiModule_Provider$app_tachocloudReleaseFactory(module, serviceProvider, personDataRepositoryProvider, userPreferencesProvider);
  }

  public static IProfileDetailsProvider provider$app_tachocloudRelease(
      ProfileDetailsApiModule module, ProfileDetailsService service,
      PersonDataRepository personDataRepository, UserPreferences userPreferences) {
    // A null result from the module method is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provider$app_tachocloudRelease(service, personDataRepository, userPreferences));
  }
}
