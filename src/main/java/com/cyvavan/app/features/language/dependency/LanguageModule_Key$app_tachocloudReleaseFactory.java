/*
 * Derives a String key from UserPreferences through the module's key method. A null key fails with
 * NullPointerException in the static method. get reads the preferences from its provider and calls
 * the module each time. In the language component, a DoubleCheck wrapper keeps the first result,
 * so later preference changes do not alter the key handed out.
 */
package com.cyvavan.app.features.language.dependency;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.preferences.UserPreferences;

import javax.inject.Provider;

public final class LanguageModule_Key$app_tachocloudReleaseFactory implements Factory<String> {
  private final LanguageModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public LanguageModule_Key$app_tachocloudReleaseFactory(LanguageModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static LanguageModule_Key$app_tachocloudReleaseFactory create(LanguageModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    return new LanguageModule_Key$app_tachocloudReleaseFactory(module, userPreferencesProvider);
  }

  public static String key$app_tachocloudRelease(LanguageModule instance, UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.key$app_tachocloudRelease(userPreferences));
  }

  @Override
  public String get() {
    return key$app_tachocloudRelease(module, userPreferencesProvider.get());
  }
}
