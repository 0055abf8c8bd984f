/*
 * Supplies the ItemDecorationManager from the module's method, which takes no inputs. The static
 * method makes the call and turns a null result into a NullPointerException. get only forwards the
 * stored module, so each get makes a new call, and any sharing depends on how the caller wraps
 * this factory.
 */
package com.cyvavan.app.features.language.dependency;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanguageModule_ItemDecorationManager$app_tachocloudReleaseFactory implements Factory<ItemDecorationManager> {
  private final LanguageModule module;

  public LanguageModule_ItemDecorationManager$app_tachocloudReleaseFactory(LanguageModule module) {
    this.module = module;
  }

  public static LanguageModule_ItemDecorationManager$app_tachocloudReleaseFactory create(LanguageModule module) {
    return new LanguageModule_ItemDecorationManager$app_tachocloudReleaseFactory(module);
  }

  public static ItemDecorationManager itemDecorationManager$app_tachocloudRelease(LanguageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.itemDecorationManager$app_tachocloudRelease());
  }

  @Override
  public ItemDecorationManager get() {
    return itemDecorationManager$app_tachocloudRelease(module);
  }
}
