/*
 * Supplies LanguageViewModel.Factory by passing a LanguageProvider and a LanguageUpdater to the
 * module. get resolves both dependencies from their providers at call time, in that order. It then
 * calls the static method, which throws NullPointerException if the module returns null. The
 * static method also lets a caller build the value from ready objects without any providers.
 */
package com.cyvavan.app.features.language.dependency;

import com.cyvavan.app.features.language.LanguageViewModel;
import com.cyvavan.app.features.language.api.LanguageProvider;
import com.cyvavan.app.features.language.api.LanguageUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LanguageModule_Factory$app_tachocloudReleaseFactory implements Factory<LanguageViewModel.Factory> {
  private final LanguageModule module;

  private final Provider<LanguageProvider> languageProvider;

  private final Provider<LanguageUpdater> languageUpdaterProvider;

  public LanguageModule_Factory$app_tachocloudReleaseFactory(LanguageModule module,
      Provider<LanguageProvider> languageProvider, Provider<LanguageUpdater> languageUpdaterProvider) {
    this.module = module;
    this.languageProvider = languageProvider;
    this.languageUpdaterProvider = languageUpdaterProvider;
  }

  public static LanguageModule_Factory$app_tachocloudReleaseFactory create(LanguageModule module,
      Provider<LanguageProvider> languageProvider, Provider<LanguageUpdater> languageUpdaterProvider) {
    return new LanguageModule_Factory$app_tachocloudReleaseFactory(module, languageProvider, languageUpdaterProvider);
  }

  public static LanguageViewModel.Factory factory$app_tachocloudRelease(LanguageModule instance,
      LanguageProvider languageProvider, LanguageUpdater languageUpdater) {
    return Preconditions.checkNotNullFromProvides(instance.factory$app_tachocloudRelease(languageProvider, languageUpdater));
  }

  @Override
  public LanguageViewModel.Factory get() {
    // Both providers are read on every call. In the component they are memoized, so repeated gets
    // reuse one provider and one updater, while the module method still runs each time.
    return factory$app_tachocloudRelease(module, languageProvider.get(), languageUpdaterProvider.get());
  }
}
