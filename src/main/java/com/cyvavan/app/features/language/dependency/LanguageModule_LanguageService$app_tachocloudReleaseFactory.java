package com.cyvavan.app.features.language.dependency;

import retrofit2.Retrofit;

import com.cyvavan.app.api.LanguageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies LanguageService, built from the Retrofit value that the network component provides.
 */
public final class LanguageModule_LanguageService$app_tachocloudReleaseFactory implements Factory<LanguageService> {
  private final LanguageModule module;

  private final Provider<Retrofit> coroutineRetrofitProvider;

  public LanguageModule_LanguageService$app_tachocloudReleaseFactory(LanguageModule module,
      Provider<Retrofit> coroutineRetrofitProvider) {
    this.module = module;
    this.coroutineRetrofitProvider = coroutineRetrofitProvider;
  }

  public static LanguageModule_LanguageService$app_tachocloudReleaseFactory create(LanguageModule module,
      Provider<Retrofit> coroutineRetrofitProvider) {
    return new LanguageModule_LanguageService$app_tachocloudReleaseFactory(module, coroutineRetrofitProvider);
  }

  public static LanguageService languageService$app_tachocloudRelease(LanguageModule instance,
      Retrofit coroutineRetrofit) {
    return Preconditions.checkNotNullFromProvides(instance.languageService$app_tachocloudRelease(coroutineRetrofit));
  }

  @Override
  public LanguageService get() {
    // Each get here pulls Retrofit again through coroutineRetrofitProvider. In this component, that
    // provider calls the network component every time.
    return languageService$app_tachocloudRelease(module, coroutineRetrofitProvider.get());
  }
}
