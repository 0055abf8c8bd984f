/*
 * Produces the ProfileDetailsAdapter by calling the module's adapter$app_tachocloudRelease, which
 * takes no inputs. Each get calls the module again. The single adapter per component comes from
 * DaggerProfileDetailsComponent's DoubleCheck wrapper.
 */
package com.cyvavan.app.features.profiledetails.dependency;

import com.cyvavan.app.features.profiledetails.list.ProfileDetailsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileDetailsModule_Adapter$app_tachocloudReleaseFactory implements Factory<ProfileDetailsAdapter> {
  private final ProfileDetailsModule module;

  public ProfileDetailsModule_Adapter$app_tachocloudReleaseFactory(ProfileDetailsModule module) {
    this.module = module;
  }

  @Override
  public ProfileDetailsAdapter get() {
    return adapter$app_tachocloudRelease(module);
  }

  public static ProfileDetailsModule_Adapter$app_tachocloudReleaseFactory create(
      ProfileDetailsModule module) {
    return new ProfileDetailsModule_Adapter$app_tachocloudReleaseFactory(module);
  }

  public static ProfileDetailsAdapter adapter$app_tachocloudRelease(ProfileDetailsModule module) {
    // A null adapter from the module turns into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.adapter$app_tachocloudRelease());
  }
}
