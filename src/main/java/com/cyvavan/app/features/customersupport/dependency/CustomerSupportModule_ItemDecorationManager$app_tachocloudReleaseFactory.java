/*
 * Supplies the ItemDecorationManager for the customer support screen from a CustomerSupportModule
 * and needs no other input. A null from the module raises an exception instead of being passed on.
 */
package com.cyvavan.app.features.customersupport.dependency;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CustomerSupportModule_ItemDecorationManager$app_tachocloudReleaseFactory implements Factory<ItemDecorationManager> {
  private final CustomerSupportModule module;

  public CustomerSupportModule_ItemDecorationManager$app_tachocloudReleaseFactory(
      CustomerSupportModule module) {
    this.module = module;
  }

  @Override
  public ItemDecorationManager get() {
    return itemDecorationManager$app_tachocloudRelease(module);
  }

  public static CustomerSupportModule_ItemDecorationManager$app_tachocloudReleaseFactory create(
      CustomerSupportModule module) {
    return new CustomerSupportModule_ItemDecorationManager$app_tachocloudReleaseFactory(module);
  }

  public static ItemDecorationManager itemDecorationManager$app_tachocloudRelease(
      CustomerSupportModule instance) {
    // This is static so that a caller holding a module can get the checked value without building
    // a factory object, and get delegates here.
    ItemDecorationManager manager = instance.itemDecorationManager$app_tachocloudRelease();
    Preconditions.checkNotNullFromProvides(manager);
    return manager;
  }
}
