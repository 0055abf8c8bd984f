/*
 * Produces the CompanyPaymentsViewModel by calling the module's viewModel$app_tachocloudRelease
 * with the activity and a CompanyPaymentsViewModel.Factory. get() reads the activity provider
 * first, then the factory provider, and the static method rejects a null view model. In the
 * component, the activity provider returns the exact instance given to create, so the view model
 * is built for that one activity.
 */
package com.cyvavan.app.features.payments.companypayments.api.dependency;

import com.cyvavan.app.features.payments.companypayments.CompanyPaymentsActivity;
import com.cyvavan.app.features.payments.companypayments.CompanyPaymentsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompanyPaymentsModule_ViewModel$app_tachocloudReleaseFactory implements Factory<CompanyPaymentsViewModel> {
  private final CompanyPaymentsModule module;

  private final Provider<CompanyPaymentsActivity> activityProvider;

  private final Provider<CompanyPaymentsViewModel.Factory> factoryProvider;

  public CompanyPaymentsModule_ViewModel$app_tachocloudReleaseFactory(
      CompanyPaymentsModule module, Provider<CompanyPaymentsActivity> activityProvider,
      Provider<CompanyPaymentsViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CompanyPaymentsViewModel get() {
    // Both providers are read on each call. The component wraps this factory in DoubleCheck, so
    // get() runs once per component unless it throws.
    return viewModel$app_tachocloudRelease(module, activityProvider.get(), factoryProvider.get());
  }

  public static CompanyPaymentsModule_ViewModel$app_tachocloudReleaseFactory create(
      CompanyPaymentsModule module, Provider<CompanyPaymentsActivity> activityProvider,
      Provider<CompanyPaymentsViewModel.Factory> factoryProvider) {
    return new CompanyPaymentsModule_ViewModel$app_tachocloudReleaseFactory(module, activityProvider, factoryProvider);
  }

  public static CompanyPaymentsViewModel viewModel$app_tachocloudRelease(
      CompanyPaymentsModule instance, CompanyPaymentsActivity activity,
      CompanyPaymentsViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.viewModel$app_tachocloudRelease(activity, factory));
  }
}
