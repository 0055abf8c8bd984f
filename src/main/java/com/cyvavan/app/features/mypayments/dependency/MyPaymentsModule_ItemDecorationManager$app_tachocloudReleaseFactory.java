/*
 * Supplies the ItemDecorationManager for the payments screen by delegating to MyPaymentsModule on
 * each get call. The static helper makes the call and the null check, so both get and direct
 * static use throw NullPointerException if the module returns null. Caching, when wanted, comes
 * from the caller, as the payments component does with DoubleCheck.
 */
package com.cyvavan.app.features.mypayments.dependency;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyPaymentsModule_ItemDecorationManager$app_tachocloudReleaseFactory implements Factory<ItemDecorationManager> {
  private final MyPaymentsModule module;

  public MyPaymentsModule_ItemDecorationManager$app_tachocloudReleaseFactory(
      MyPaymentsModule module) {
    this.module = module;
  }

  public static MyPaymentsModule_ItemDecorationManager$app_tachocloudReleaseFactory create(
      MyPaymentsModule module) {
    return new MyPaymentsModule_ItemDecorationManager$app_tachocloudReleaseFactory(module);
  }

  public static ItemDecorationManager itemDecorationManager$app_tachocloudRelease(
      MyPaymentsModule instance) {
    ItemDecorationManager itemDecorationManager = instance.itemDecorationManager$app_tachocloudRelease();
    Preconditions.checkNotNullFromProvides(itemDecorationManager);
    return itemDecorationManager;
  }

  @Override
  public ItemDecorationManager get() {
    return itemDecorationManager$app_tachocloudRelease(module);
  }
}
