/*
 * Builds the LanguageUpdater from three inputs: the LanguageService, the UserPreferences and the
 * key String. get resolves them in that order and forwards them to the static method, which calls
 * the module and throws NullPointerException on a null result. On first use, resolving the service
 * can reach the network component for Retrofit, so a failure there surfaces from this get.
 */
package com.cyvavan.app.features.language.dependency;

import com.cyvavan.app.api.LanguageService;
import com.cyvavan.app.features.language.api.LanguageUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.preferences.UserPreferences;

import javax.inject.Provider;

public final class LanguageModule_LanguageUpdater$app_tachocloudReleaseFactory implements Factory<LanguageUpdater> {
  private final LanguageModule module;

  private final Provider<LanguageService> languageServiceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<String> keyProvider;

  public LanguageModule_LanguageUpdater$app_tachocloudReleaseFactory(LanguageModule module,
      Provider<LanguageService> languageServiceProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<String> keyProvider) {
    this.module = module;
    this.languageServiceProvider = languageServiceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.keyProvider = keyProvider;
  }

  public static LanguageModule_LanguageUpdater$app_tachocloudReleaseFactory create(LanguageModule module,
      Provider<LanguageService> languageServiceProvider,
      Provider<UserPreferences> userPreferencesProvider, Provider<String> keyProvider) {
    return new LanguageModule_LanguageUpdater$app_tachocloudReleaseFactory(module, languageServiceProvider, userPreferencesProvider, keyProvider);
  }

  public static LanguageUpdater languageUpdater$app_tachocloudRelease(LanguageModule instance,
      LanguageService languageService, UserPreferences userPreferences, String key) {
    return Preconditions.checkNotNullFromProvides(instance.languageUpdater$app_tachocloudRelease(languageService, userPreferences, key));
  }

  @Override
  public LanguageUpdater get() {
    // The preferences reach the module twice on this path, once directly and once folded into the
    // key. In the component, both come from the same fixed instance.
    return languageUpdater$app_tachocloudRelease(module, languageServiceProvider.get(), userPreferencesProvider.get(), keyProvider.get());
  }
}
