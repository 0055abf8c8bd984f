/*
 * Supplies a CompanyPaymentsViewModel.Factory from CompanyPaymentsModule, using a repository and a
 * UserPreferences taken from their providers. The constructor and create only keep references.
 * get() resolves the repository first, then the preferences, and passes both to the static method,
 * which calls the module and throws on a null result. DaggerCompanyPaymentsComponent wraps this
 * factory in DoubleCheck, so one Factory is built per component.
 */
package com.cyvavan.app.features.payments.companypayments.api.dependency;

import com.cyvavan.app.features.payments.companypayments.CompanyPaymentsViewModel;
import com.cyvavan.app.features.payments.companypayments.api.repository.CompanyPaymentsRepository;

import app.preferences.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompanyPaymentsModule_CompanyPaymentsViewModelFactoryFactory implements Factory<CompanyPaymentsViewModel.Factory> {
  private final CompanyPaymentsModule module;

  private final Provider<CompanyPaymentsRepository> companyPaymentsRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public CompanyPaymentsModule_CompanyPaymentsViewModelFactoryFactory(
      CompanyPaymentsModule module,
      Provider<CompanyPaymentsRepository> companyPaymentsRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.companyPaymentsRepositoryProvider = companyPaymentsRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public CompanyPaymentsViewModel.Factory get() {
    // Resolving the repository can itself fetch Retrofit and build the service when those cached
    // providers are still empty. That work happens before the preferences are read.
    return companyPaymentsViewModelFactory(module, companyPaymentsRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static CompanyPaymentsModule_CompanyPaymentsViewModelFactoryFactory create(
      CompanyPaymentsModule module,
      Provider<CompanyPaymentsRepository> companyPaymentsRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new CompanyPaymentsModule_CompanyPaymentsViewModelFactoryFactory(module, companyPaymentsRepositoryProvider, userPreferencesProvider);
  }

  public static CompanyPaymentsViewModel.Factory companyPaymentsViewModelFactory(
      CompanyPaymentsModule instance, CompanyPaymentsRepository companyPaymentsRepository,
      UserPreferences userPreferences) {
    // A null Factory fails here with NullPointerException, not later when the view model is made
    // from it.
    return Preconditions.checkNotNullFromProvides(instance.companyPaymentsViewModelFactory(companyPaymentsRepository, userPreferences));
  }
}
