/*
 * Supplies the profile list adapter by calling the module's adapter method, which takes no inputs.
 * Each get() calls that method again unless the caller caches the result.
 */
package com.cyvavan.app.features.profile.dependency;

import com.cyvavan.app.features.profile.list.ProfileAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileModule_ProfileAdapter$app_tachocloudReleaseFactory implements Factory<ProfileAdapter> {
  private final ProfileModule module;

  public ProfileModule_ProfileAdapter$app_tachocloudReleaseFactory(ProfileModule module) {
    this.module = module;
  }

  @Override
  public ProfileAdapter get() {
    return profileAdapter$app_tachocloudRelease(module);
  }

  public static ProfileModule_ProfileAdapter$app_tachocloudReleaseFactory create(
      ProfileModule module) {
    return new ProfileModule_ProfileAdapter$app_tachocloudReleaseFactory(module);
  }

  /**
   * Throws a NullPointerException instead of returning null when the module yields no adapter.
   */
  public static ProfileAdapter profileAdapter$app_tachocloudRelease(ProfileModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.profileAdapter$app_tachocloudRelease());
  }
}
