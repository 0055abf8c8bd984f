/*
 * Creates the CompanyDetailsViewModel.Factory by passing the company details provider, a countries
 * list and a languages list to the module's factory method. In DaggerCompanyDetailsComponent, the
 * countries list is the one given to the component factory. The languages list is the pair list
 * built from the raw language array by the module's languages method.
 */
package com.cyvavan.app.features.companydetails.dependency;

import com.cyvavan.app.features.companydetails.CompanyDetailsViewModel;
import com.cyvavan.app.features.companydetails.api.providers.ICompanyDetailsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

public final class CompanyDetailsModule_Factory$app_tachocloudReleaseFactory implements Factory<CompanyDetailsViewModel.Factory> {
  private final CompanyDetailsModule module;

  private final Provider<ICompanyDetailsProvider> providerProvider;

  /**
   * Countries and languages share the same type, so only their position tells them apart. In the
   * constructor, create and get(), swapping the two would still compile but would mix up the data.
   */
  private final Provider<List<Pair<String, String>>> countriesProvider;

  private final Provider<List<Pair<String, String>>> languagesProvider;

  public CompanyDetailsModule_Factory$app_tachocloudReleaseFactory(CompanyDetailsModule module,
      Provider<ICompanyDetailsProvider> providerProvider,
      Provider<List<Pair<String, String>>> countriesProvider,
      Provider<List<Pair<String, String>>> languagesProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.countriesProvider = countriesProvider;
    this.languagesProvider = languagesProvider;
  }

  public static CompanyDetailsModule_Factory$app_tachocloudReleaseFactory create(
      CompanyDetailsModule module, Provider<ICompanyDetailsProvider> providerProvider,
      Provider<List<Pair<String, String>>> countriesProvider,
      Provider<List<Pair<String, String>>> languagesProvider) {
    return new CompanyDetailsModule_Factory$app_tachocloudReleaseFactory(module, providerProvider, countriesProvider, languagesProvider);
  }

  public static CompanyDetailsViewModel.Factory factory$app_tachocloudRelease(CompanyDetailsModule instance,
      ICompanyDetailsProvider provider, List<Pair<String, String>> countries,
      List<Pair<String, String>> languages) {
    // A null factory from the module throws here rather than reaching the view model creation.
    return Preconditions.checkNotNullFromProvides(instance.factory$app_tachocloudRelease(provider, countries, languages));
  }

  @Override
  public CompanyDetailsViewModel.Factory get() {
    // Pulls all three inputs on each call. The component's DoubleCheck wrapper keeps this to once
    // per component.
    return factory$app_tachocloudRelease(module, providerProvider.get(), countriesProvider.get(), languagesProvider.get());
  }
}
