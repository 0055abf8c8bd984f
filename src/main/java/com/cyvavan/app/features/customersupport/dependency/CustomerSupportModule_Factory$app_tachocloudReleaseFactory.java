/*
 * Builds a CustomerSupportViewModel.Factory from the String produced by the email binding, so it
 * sits between that binding and the view model in the dependency chain. get pulls the string
 * first, passes it to the module, and throws if the module returns null.
 */
package com.cyvavan.app.features.customersupport.dependency;

import com.cyvavan.app.features.customersupport.CustomerSupportViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomerSupportModule_Factory$app_tachocloudReleaseFactory implements Factory<CustomerSupportViewModel.Factory> {
  private final CustomerSupportModule module;

  private final Provider<String> emailProvider;

  public CustomerSupportModule_Factory$app_tachocloudReleaseFactory(CustomerSupportModule module,
      Provider<String> emailProvider) {
    this.module = module;
    this.emailProvider = emailProvider;
  }

  @Override
  public CustomerSupportViewModel.Factory get() {
    // The email provider is resolved before the module is asked, so any exception from that
    // provider surfaces from this get as well.
    return factory$app_tachocloudRelease(module, emailProvider.get());
  }

  public static CustomerSupportModule_Factory$app_tachocloudReleaseFactory create(
      CustomerSupportModule module, Provider<String> emailProvider) {
    return new CustomerSupportModule_Factory$app_tachocloudReleaseFactory(module, emailProvider);
  }

  public static CustomerSupportViewModel.Factory factory$app_tachocloudRelease(
      CustomerSupportModule instance, String email) {
    CustomerSupportViewModel.Factory factory = instance.factory$app_tachocloudRelease(email);
    Preconditions.checkNotNullFromProvides(factory);
    return factory;
  }
}
