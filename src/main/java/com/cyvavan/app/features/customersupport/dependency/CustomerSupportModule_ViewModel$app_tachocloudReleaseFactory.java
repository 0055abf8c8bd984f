/*
 * Produces the CustomerSupportViewModel by handing the module both the activity and a
 * CustomerSupportViewModel.Factory, each taken from its own provider on every get. It is the last
 * link of the chain from activity to email to factory to view model, so resolving it pulls every
 * earlier link unless the caller caches them. A null view model from the module is turned into an
 * exception.
 */
package com.cyvavan.app.features.customersupport.dependency;

import com.cyvavan.app.features.customersupport.CustomerSupportActivity;
import com.cyvavan.app.features.customersupport.CustomerSupportViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomerSupportModule_ViewModel$app_tachocloudReleaseFactory implements Factory<CustomerSupportViewModel> {
  private final CustomerSupportModule module;

  private final Provider<CustomerSupportActivity> activityProvider;

  private final Provider<CustomerSupportViewModel.Factory> factoryProvider;

  public CustomerSupportModule_ViewModel$app_tachocloudReleaseFactory(
      CustomerSupportModule module, Provider<CustomerSupportActivity> activityProvider,
      Provider<CustomerSupportViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public CustomerSupportViewModel get() {
    // Both arguments come from providers at call time, so the factory provider may in turn pull
    // the email and the activity again when it is not cached.
    return viewModel$app_tachocloudRelease(module, activityProvider.get(), factoryProvider.get());
  }

  public static CustomerSupportModule_ViewModel$app_tachocloudReleaseFactory create(
      CustomerSupportModule module, Provider<CustomerSupportActivity> activityProvider,
      Provider<CustomerSupportViewModel.Factory> factoryProvider) {
    return new CustomerSupportModule_ViewModel$app_tachocloudReleaseFactory(module, activityProvider, factoryProvider);
  }

  public static CustomerSupportViewModel viewModel$app_tachocloudRelease(
      CustomerSupportModule instance, CustomerSupportActivity activity,
      CustomerSupportViewModel.Factory factory) {
    CustomerSupportViewModel model = instance.viewModel$app_tachocloudRelease(activity, factory);
    Preconditions.checkNotNullFromProvides(model);
    return model;
  }
}
