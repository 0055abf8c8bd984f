/*
 * Obtains the ItemDecorationManager from ChangePasswordModule's itemDecorationManager method,
 * which takes no inputs. get() calls the module every time, so caching is left to whoever holds
 * this factory; DaggerChangePasswordComponent does this through DoubleCheck.
 */
package com.cyvavan.app.features.changepassword.dependency;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangePasswordModule_ItemDecorationManager$app_tachocloudReleaseFactory implements Factory<ItemDecorationManager> {
  private final ChangePasswordModule module;

  public ChangePasswordModule_ItemDecorationManager$app_tachocloudReleaseFactory(
      ChangePasswordModule module) {
    this.module = module;
  }

  @Override
  public ItemDecorationManager get() {
    return itemDecorationManager$app_tachocloudRelease(module);
  }

  public static ChangePasswordModule_ItemDecorationManager$app_tachocloudReleaseFactory create(
      ChangePasswordModule module) {
    return new ChangePasswordModule_ItemDecorationManager$app_tachocloudReleaseFactory(module);
  }

  public static ItemDecorationManager itemDecorationManager$app_tachocloudRelease(
      ChangePasswordModule instance) {
    // A null manager from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.itemDecorationManager$app_tachocloudRelease());
  }
}
