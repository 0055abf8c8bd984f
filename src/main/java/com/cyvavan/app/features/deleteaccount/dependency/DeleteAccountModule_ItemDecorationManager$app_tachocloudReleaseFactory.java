/*
 * Exposes the module's item decoration method as a Factory of ItemDecorationManager. The module
 * method takes no arguments, so get() simply calls the static helper. The helper invokes the
 * module and rejects a null result with NullPointerException.
 */
package com.cyvavan.app.features.deleteaccount.dependency;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeleteAccountModule_ItemDecorationManager$app_tachocloudReleaseFactory implements Factory<ItemDecorationManager> {
  private final DeleteAccountModule module;

  public DeleteAccountModule_ItemDecorationManager$app_tachocloudReleaseFactory(
      DeleteAccountModule module) {
    this.module = module;
  }

  @Override
  public ItemDecorationManager get() {
    // Every get() makes a new call to the module; reuse of one manager comes only from an outer
    // wrapper such as the DoubleCheck in DaggerDeleteAccountComponent.
    return itemDecorationManager$app_tachocloudRelease(module);
  }

  public static DeleteAccountModule_ItemDecorationManager$app_tachocloudReleaseFactory create(
      DeleteAccountModule module) {
    return new DeleteAccountModule_ItemDecorationManager$app_tachocloudReleaseFactory(module);
  }

  public static ItemDecorationManager itemDecorationManager$app_tachocloudRelease(
      DeleteAccountModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.itemDecorationManager$app_tachocloudRelease());
  }
}
