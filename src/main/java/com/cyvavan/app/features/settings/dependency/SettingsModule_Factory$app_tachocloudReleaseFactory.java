/*
 * Supplies a SettingsViewModel.Factory from SettingsModule. get() takes a SettingsDataProvider and
 * then a LanguageProvider from the providers given to create, and passes them to the module's
 * factory$app_tachocloudRelease method through the static helper, which rejects a null result. The
 * class caches nothing, so each get() calls both providers and the module again. Sharing one
 * factory comes only from a wrapper such as the DoubleCheck in DaggerSettingsComponent.
 */
package com.cyvavan.app.features.settings.dependency;

import com.cyvavan.app.features.language.api.LanguageProvider;
import com.cyvavan.app.features.settings.SettingsViewModel;
import com.cyvavan.app.features.settings.api.SettingsDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_Factory$app_tachocloudReleaseFactory implements Factory<SettingsViewModel.Factory> {
  private final SettingsModule module;

  private final javax.inject.Provider<SettingsDataProvider> settingsDataProvider;

  private final javax.inject.Provider<LanguageProvider> languageProvider;

  public SettingsModule_Factory$app_tachocloudReleaseFactory(SettingsModule module,
      javax.inject.Provider<SettingsDataProvider> settingsDataProvider,
      javax.inject.Provider<LanguageProvider> languageProvider) {
    this.module = module;
    this.settingsDataProvider = settingsDataProvider;
    this.languageProvider = languageProvider;
  }

  @Override
  public SettingsViewModel.Factory get() {
    return factory$app_tachocloudRelease(module, settingsDataProvider.get(), languageProvider.get());
  }

  public static SettingsModule_Factory$app_tachocloudReleaseFactory create(
      SettingsModule module, javax.inject.Provider<SettingsDataProvider> settingsDataProvider,
      javax.inject.Provider<LanguageProvider> languageProvider) {
    return new SettingsModule_Factory$app_tachocloudReleaseFactory(module, settingsDataProvider, languageProvider);
  }

  public static SettingsViewModel.Factory factory$app_tachocloudRelease(SettingsModule instance,
      SettingsDataProvider settingsDataProvider, LanguageProvider languageProvider) {
    return Preconditions.checkNotNullFromProvides(instance.factory$app_tachocloudRelease(settingsDataProvider, languageProvider));
  }
}
