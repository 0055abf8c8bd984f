/*
 * Supplies the ItemDecorationManager for the info feature by delegating to InfoModule on each get
 * call. The null check sits in the static helper, so both get and direct static calls throw
 * NullPointerException on a null result. No instance is cached; reuse depends on the caller
 * wrapping this factory.
 */
package com.cyvavan.app.features.info.dependency;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfoModule_ItemDecorationManager$app_tachocloudReleaseFactory implements Factory<ItemDecorationManager> {
  private final InfoModule module;

  public InfoModule_ItemDecorationManager$app_tachocloudReleaseFactory(InfoModule module) {
    this.module = module;
  }

  public static InfoModule_ItemDecorationManager$app_tachocloudReleaseFactory create(
      InfoModule module) {
    return new InfoModule_ItemDecorationManager$app_tachocloudReleaseFactory(module);
  }

  public static ItemDecorationManager itemDecorationManager$app_tachocloudRelease(
      InfoModule instance) {
    ItemDecorationManager itemDecorationManager = instance.itemDecorationManager$app_tachocloudRelease();
    Preconditions.checkNotNullFromProvides(itemDecorationManager);
    return itemDecorationManager;
  }

  @Override
  public ItemDecorationManager get() {
    return itemDecorationManager$app_tachocloudRelease(module);
  }
}
