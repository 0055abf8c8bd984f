/*
 * Supplies the profile destination provider, which the module builds from user preferences in the
 * same way as the data provider binding. get() reads the preferences provider, then calls the
 * static helper. The helper delegates to the module and turns a null result into a
 * NullPointerException.
 */
package com.cyvavan.app.features.profile.dependency;

import com.cyvavan.app.features.profile.api.ProfileDestinationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.preferences.UserPreferences;

import javax.inject.Provider;

public final class ProfileModule_ProfileDestinationProvider$app_tachocloudReleaseFactory implements Factory<ProfileDestinationProvider> {
  private final ProfileModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ProfileModule_ProfileDestinationProvider$app_tachocloudReleaseFactory(
      ProfileModule module, Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ProfileDestinationProvider get() {
    return profileDestinationProvider$app_tachocloudRelease(module, userPreferencesProvider.get());
  }

  public static ProfileModule_ProfileDestinationProvider$app_tachocloudReleaseFactory create(
      ProfileModule module, Provider<UserPreferences> userPreferencesProvider) {
    return new ProfileModule_ProfileDestinationProvider$app_tachocloudReleaseFactory(module, userPreferencesProvider);
  }

  /**
   * Callers that already hold the preferences can call this directly, bypassing the provider; the
   * null check still applies.
   */
  public static ProfileDestinationProvider profileDestinationProvider$app_tachocloudRelease(
      ProfileModule instance, UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.profileDestinationProvider$app_tachocloudRelease(userPreferences));
  }
}
