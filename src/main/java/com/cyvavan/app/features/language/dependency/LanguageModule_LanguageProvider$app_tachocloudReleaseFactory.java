/*
 * Builds the LanguageProvider from the list of language codes and the user preferences by passing
 * both to the module. get fetches the codes first and then the preferences from their providers at
 * call time. It hands them to the static method, which turns a null result into a
 * NullPointerException.
 */
package com.cyvavan.app.features.language.dependency;

import com.cyvavan.app.features.language.api.LanguageProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import app.preferences.UserPreferences;

import javax.inject.Provider;

public final class LanguageModule_LanguageProvider$app_tachocloudReleaseFactory implements Factory<LanguageProvider> {
  private final LanguageModule module;

  private final Provider<List<String>> codesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public LanguageModule_LanguageProvider$app_tachocloudReleaseFactory(LanguageModule module,
      Provider<List<String>> codesProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.codesProvider = codesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static LanguageModule_LanguageProvider$app_tachocloudReleaseFactory create(LanguageModule module,
      Provider<List<String>> codesProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new LanguageModule_LanguageProvider$app_tachocloudReleaseFactory(module, codesProvider, userPreferencesProvider);
  }

  public static LanguageProvider languageProvider$app_tachocloudRelease(LanguageModule instance, List<String> codes,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.languageProvider$app_tachocloudRelease(codes, userPreferences));
  }

  @Override
  public LanguageProvider get() {
    // An empty codes list is passed through as is. Only the component's Factory checks codes for
    // null, and nothing here checks the list's contents.
    return languageProvider$app_tachocloudRelease(module, codesProvider.get(), userPreferencesProvider.get());
  }
}
