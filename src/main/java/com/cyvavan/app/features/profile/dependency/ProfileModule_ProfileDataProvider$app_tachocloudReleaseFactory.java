/*
 * Supplies the profile data provider, which the module builds from the user preferences. get()
 * fetches the preferences from the given provider and passes them to the static helper. The helper
 * calls the module method and rejects a null result. The component uses create to build this once
 * and then cache it.
 */
package com.cyvavan.app.features.profile.dependency;

import com.cyvavan.app.features.profile.api.ProfileDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.preferences.UserPreferences;

import javax.inject.Provider;

public final class ProfileModule_ProfileDataProvider$app_tachocloudReleaseFactory implements Factory<ProfileDataProvider> {
  private final ProfileModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ProfileModule_ProfileDataProvider$app_tachocloudReleaseFactory(ProfileModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ProfileDataProvider get() {
    // The preferences provider is read on every call. Without outside caching, each get() builds a
    // fresh data provider.
    return profileDataProvider$app_tachocloudRelease(module, userPreferencesProvider.get());
  }

  public static ProfileModule_ProfileDataProvider$app_tachocloudReleaseFactory create(
      ProfileModule module, Provider<UserPreferences> userPreferencesProvider) {
    return new ProfileModule_ProfileDataProvider$app_tachocloudReleaseFactory(module, userPreferencesProvider);
  }

  public static ProfileDataProvider profileDataProvider$app_tachocloudRelease(ProfileModule instance,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.profileDataProvider$app_tachocloudRelease(userPreferences));
  }
}
