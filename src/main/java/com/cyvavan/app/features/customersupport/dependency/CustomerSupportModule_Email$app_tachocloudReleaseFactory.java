/*
 * Supplies the String that the module derives from a CustomerSupportActivity. On each get it
 * fetches the activity from its provider and hands it to the module's email method, and a null
 * result is rejected with an exception.
 */
package com.cyvavan.app.features.customersupport.dependency;

import com.cyvavan.app.features.customersupport.CustomerSupportActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CustomerSupportModule_Email$app_tachocloudReleaseFactory implements Factory<String> {
  private final CustomerSupportModule module;

  private final Provider<CustomerSupportActivity> activityProvider;

  public CustomerSupportModule_Email$app_tachocloudReleaseFactory(CustomerSupportModule module,
      Provider<CustomerSupportActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    // Nothing is cached here, so every get calls the activity provider and the module again. The
    // component wraps this factory in DoubleCheck so the value is computed once.
    return email$app_tachocloudRelease(module, activityProvider.get());
  }

  public static CustomerSupportModule_Email$app_tachocloudReleaseFactory create(
      CustomerSupportModule module, Provider<CustomerSupportActivity> activityProvider) {
    return new CustomerSupportModule_Email$app_tachocloudReleaseFactory(module, activityProvider);
  }

  public static String email$app_tachocloudRelease(CustomerSupportModule instance,
      CustomerSupportActivity activity) {
    String email = instance.email$app_tachocloudRelease(activity);
    Preconditions.checkNotNullFromProvides(email);
    return email;
  }
}
