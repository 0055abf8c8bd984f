/*
 * Supplies the profile view model by passing the fragment and a view-model factory to the module.
 * It is the only one of these module factories that takes the fragment itself, so its result is
 * tied to the fragment the component was created with. get() resolves both inputs before calling
 * the module. Requesting the view model first therefore triggers creation of the factory and,
 * through it, the data and destination providers.
 */
package com.cyvavan.app.features.profile.dependency;

import com.cyvavan.app.features.profile.ProfileFragment;
import com.cyvavan.app.features.profile.ProfileViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProfileViewModel$app_tachocloudReleaseFactory implements Factory<ProfileViewModel> {
  private final ProfileModule module;

  private final Provider<ProfileFragment> fragmentProvider;

  private final Provider<ProfileViewModel.Factory> factoryProvider;

  public ProfileModule_ProfileViewModel$app_tachocloudReleaseFactory(ProfileModule module,
      Provider<ProfileFragment> fragmentProvider,
      Provider<ProfileViewModel.Factory> factoryProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    return profileViewModel$app_tachocloudRelease(module, fragmentProvider.get(), factoryProvider.get());
  }

  public static ProfileModule_ProfileViewModel$app_tachocloudReleaseFactory create(
      ProfileModule module, Provider<ProfileFragment> fragmentProvider,
      Provider<ProfileViewModel.Factory> factoryProvider) {
    return new ProfileModule_ProfileViewModel$app_tachocloudReleaseFactory(module, fragmentProvider, factoryProvider);
  }

  /**
   * A null view model from the module raises a NullPointerException here rather than reaching the
   * fragment.
   */
  public static ProfileViewModel profileViewModel$app_tachocloudRelease(ProfileModule instance,
      ProfileFragment fragment, ProfileViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.profileViewModel$app_tachocloudRelease(fragment, factory));
  }
}
