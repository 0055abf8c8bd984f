/*
 * Produces the CompanyDetailsViewModel by handing the activity and a
 * CompanyDetailsViewModel.Factory to the module's viewModel method. DaggerCompanyDetailsComponent
 * does not use this class's get(). Instead, it calls the static method directly with its stored
 * activity, so the view model is not cached by DoubleCheck.
 */
package com.cyvavan.app.features.companydetails.dependency;

import com.cyvavan.app.features.companydetails.CompanyDetailsActivity;
import com.cyvavan.app.features.companydetails.CompanyDetailsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompanyDetailsModule_ViewModel$app_tachocloudReleaseFactory implements Factory<CompanyDetailsViewModel> {
  private final CompanyDetailsModule module;

  private final Provider<CompanyDetailsActivity> activityProvider;

  /**
   * The factory comes first from CompanyDetailsModule_Factory's provider, so building it pulls in
   * the company details provider, countries and languages.
   */
  private final Provider<CompanyDetailsViewModel.Factory> factoryProvider;

  public CompanyDetailsModule_ViewModel$app_tachocloudReleaseFactory(CompanyDetailsModule module,
      Provider<CompanyDetailsActivity> activityProvider,
      Provider<CompanyDetailsViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  public static CompanyDetailsModule_ViewModel$app_tachocloudReleaseFactory create(
      CompanyDetailsModule module, Provider<CompanyDetailsActivity> activityProvider,
      Provider<CompanyDetailsViewModel.Factory> factoryProvider) {
    return new CompanyDetailsModule_ViewModel$app_tachocloudReleaseFactory(module, activityProvider, factoryProvider);
  }

  public static CompanyDetailsViewModel viewModel$app_tachocloudRelease(
      CompanyDetailsModule instance, CompanyDetailsActivity activity,
      CompanyDetailsViewModel.Factory factory) {
    // A null view model from the module throws here instead of being injected into the activity.
    return Preconditions.checkNotNullFromProvides(instance.viewModel$app_tachocloudRelease(activity, factory));
  }

  @Override
  public CompanyDetailsViewModel get() {
    // Both inputs are resolved anew on each call. Only the wrapping providers decide whether they
    // are shared.
    return viewModel$app_tachocloudRelease(module, activityProvider.get(), factoryProvider.get());
  }
}
