/*
 * Supplies the ProfileViewModel.Factory that the view model binding consumes, built by the module
 * from the data provider and the destination provider. get() pulls both inputs from their
 * providers, in that order, then delegates to the static helper. The component wraps this in
 * DoubleCheck, so within one component both inputs and the factory are created once and reused.
 */
package com.cyvavan.app.features.profile.dependency;

import com.cyvavan.app.features.profile.ProfileViewModel;
import com.cyvavan.app.features.profile.api.ProfileDataProvider;
import com.cyvavan.app.features.profile.api.ProfileDestinationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProfileViewModelFactory$app_tachocloudReleaseFactory implements Factory<ProfileViewModel.Factory> {
  private final ProfileModule module;

  private final Provider<ProfileDataProvider> profileDataProvider;

  private final Provider<ProfileDestinationProvider> profileDestinationProvider;

  public ProfileModule_ProfileViewModelFactory$app_tachocloudReleaseFactory(ProfileModule module,
      Provider<ProfileDataProvider> profileDataProvider,
      Provider<ProfileDestinationProvider> profileDestinationProvider) {
    this.module = module;
    this.profileDataProvider = profileDataProvider;
    this.profileDestinationProvider = profileDestinationProvider;
  }

  @Override
  public ProfileViewModel.Factory get() {
    // Both providers are resolved before the module is called. If either binding throws, no
    // factory is produced.
    return profileViewModelFactory$app_tachocloudRelease(module, profileDataProvider.get(), profileDestinationProvider.get());
  }

  public static ProfileModule_ProfileViewModelFactory$app_tachocloudReleaseFactory create(
      ProfileModule module, Provider<ProfileDataProvider> profileDataProvider,
      Provider<ProfileDestinationProvider> profileDestinationProvider) {
    return new ProfileModule_ProfileViewModelFactory$app_tachocloudReleaseFactory(module, profileDataProvider, profileDestinationProvider);
  }

  public static ProfileViewModel.Factory profileViewModelFactory$app_tachocloudRelease(
      ProfileModule instance, ProfileDataProvider profileDataProvider,
      ProfileDestinationProvider profileDestinationProvider) {
    // checkNotNullFromProvides makes a null from the module fail at once with a
    // NullPointerException instead of surfacing later inside the view model.
    return Preconditions.checkNotNullFromProvides(instance.profileViewModelFactory$app_tachocloudRelease(profileDataProvider, profileDestinationProvider));
  }
}
