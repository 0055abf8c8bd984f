/*
 * Produces the ItemDecorationManager by calling the module's
 * itemDecorationManager$app_tachocloudRelease, which needs no inputs. Every get calls the module
 * again. DaggerProfileDetailsComponent wraps this factory in DoubleCheck, so one manager is reused
 * per component.
 */
package com.cyvavan.app.features.profiledetails.dependency;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileDetailsModule_ItemDecorationManager$app_tachocloudReleaseFactory implements Factory<ItemDecorationManager> {
  private final ProfileDetailsModule module;

  public ProfileDetailsModule_ItemDecorationManager$app_tachocloudReleaseFactory(
      ProfileDetailsModule module) {
    this.module = module;
  }

  @Override
  public ItemDecorationManager get() {
    return itemDecorationManager$app_tachocloudRelease(module);
  }

  public static ProfileDetailsModule_ItemDecorationManager$app_tachocloudReleaseFactory create(
      ProfileDetailsModule module) {
    return new ProfileDetailsModule_ItemDecorationManager$app_tachocloudReleaseFactory(module);
  }

  public static ItemDecorationManager itemDecorationManager$app_tachocloudRelease(
      ProfileDetailsModule module) {
    // A null result from the module is turned into a NullPointerException rather than being
    // injected into the activity.
    return Preconditions.checkNotNullFromProvides(module.itemDecorationManager$app_tachocloudRelease());
  }
}
