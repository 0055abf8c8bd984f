/*
 * Builds an ICompanyDetailsProvider for Dagger by passing a CompanyDetailsService and
 * UserPreferences to the CompanyDetailsApiModule's provider method. get() fetches both inputs from
 * their providers on each call and then delegates to the static method.
 * DaggerCompanyDetailsApiComponent wraps this factory in DoubleCheck, so the module method runs
 * once per component.
 */
package com.cyvavan.app.features.companydetails.api.dependecy;

import com.cyvavan.app.features.companydetails.api.providers.ICompanyDetailsProvider;
import com.cyvavan.app.features.companydetails.api.services.CompanyDetailsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.preferences.UserPreferences;

public final class CompanyDetailsApiModule_CompanyDetailsProvider$app_tachocloudReleaseFactory implements Factory<ICompanyDetailsProvider> {
  private final CompanyDetailsApiModule module;

  private final Provider<CompanyDetailsService> serviceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public CompanyDetailsApiModule_CompanyDetailsProvider$app_tachocloudReleaseFactory(
      CompanyDetailsApiModule module, Provider<CompanyDetailsService> serviceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static ICompanyDetailsProvider companyDetailsProvider$app_tachocloudRelease(
      CompanyDetailsApiModule instance, CompanyDetailsService service,
      UserPreferences userPreferences) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null.
    // Dependents therefore fail at this point and never hold a null provider.
    return Preconditions.checkNotNullFromProvides(instance.companyDetailsProvider$app_tachocloudRelease(service, userPreferences));
  }

  public static CompanyDetailsApiModule_CompanyDetailsProvider$app_tachocloudReleaseFactory create(
      CompanyDetailsApiModule module, Provider<CompanyDetailsService> serviceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new CompanyDetailsApiModule_CompanyDetailsProvider$app_tachocloudReleaseFactory(module, serviceProvider, userPreferencesProvider);
  }

  @Override
  public ICompanyDetailsProvider get() {
    // The service is resolved before the preferences. Behind a DoubleCheck service provider, this
    // call is where the service is first created.
    return companyDetailsProvider$app_tachocloudRelease(module, serviceProvider.get(), userPreferencesProvider.get());
  }
}
