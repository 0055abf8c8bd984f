/*
 * Supplies the list adapter for the customer support screen by asking a CustomerSupportModule for
 * it, and fails fast if the module hands back null. It can serve as a Provider through get, or be
 * called statically by code that already holds a module.
 */
package com.cyvavan.app.features.customersupport.dependency;

import com.cyvavan.app.features.customersupport.list.CustomerSupportAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomerSupportModule_Adapter$app_tachocloudReleaseFactory implements Factory<CustomerSupportAdapter> {
  private final CustomerSupportModule module;

  public CustomerSupportModule_Adapter$app_tachocloudReleaseFactory(CustomerSupportModule module) {
    this.module = module;
  }

  @Override
  public CustomerSupportAdapter get() {
    return adapter$app_tachocloudRelease(module);
  }

  public static CustomerSupportModule_Adapter$app_tachocloudReleaseFactory create(
      CustomerSupportModule module) {
    return new CustomerSupportModule_Adapter$app_tachocloudReleaseFactory(module);
  }

  public static CustomerSupportAdapter adapter$app_tachocloudRelease(
      CustomerSupportModule instance) {
    CustomerSupportAdapter adapter = instance.adapter$app_tachocloudRelease();
    // Throws here rather than letting a null adapter reach the activity's field.
    Preconditions.checkNotNullFromProvides(adapter);
    return adapter;
  }
}
