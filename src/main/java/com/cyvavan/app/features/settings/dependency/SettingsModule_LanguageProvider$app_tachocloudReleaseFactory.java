/*
 * Supplies a LanguageProvider by calling SettingsModule.languageProvider$app_tachocloudRelease
 * with the code list and the UserPreferences taken from the two providers. On each get() the codes
 * are read before the preferences, and nothing is cached here. In DaggerSettingsComponent both
 * inputs come from InstanceFactory, so they are the same objects the component was created with.
 */
package com.cyvavan.app.features.settings.dependency;

import com.cyvavan.app.features.language.api.LanguageProvider;

import app.preferences.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class SettingsModule_LanguageProvider$app_tachocloudReleaseFactory implements Factory<LanguageProvider> {
  private final SettingsModule module;

  private final javax.inject.Provider<List<String>> codesProvider;

  private final javax.inject.Provider<UserPreferences> userPreferencesProvider;

  public SettingsModule_LanguageProvider$app_tachocloudReleaseFactory(SettingsModule module,
      javax.inject.Provider<List<String>> codesProvider,
      javax.inject.Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.codesProvider = codesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public LanguageProvider get() {
    return languageProvider$app_tachocloudRelease(module, codesProvider.get(), userPreferencesProvider.get());
  }

  public static SettingsModule_LanguageProvider$app_tachocloudReleaseFactory create(
      SettingsModule module, javax.inject.Provider<List<String>> codesProvider,
      javax.inject.Provider<UserPreferences> userPreferencesProvider) {
    return new SettingsModule_LanguageProvider$app_tachocloudReleaseFactory(module, codesProvider, userPreferencesProvider);
  }

  public static LanguageProvider languageProvider$app_tachocloudRelease(SettingsModule instance,
      List<String> codes, UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.languageProvider$app_tachocloudRelease(codes, userPreferences));
  }
}
