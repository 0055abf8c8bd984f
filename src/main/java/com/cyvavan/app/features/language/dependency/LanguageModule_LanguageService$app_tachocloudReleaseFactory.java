package com.cyvavan.app.features.language.dependency;

import ai.v_2;

import com.cyvavan.app.api.LanguageService;

import hc.Factory;
import hc.Preconditions;

import rd.Provider;

/**
 * Supplies LanguageService, built from the v_2 value that the network component provides.
 */
public final class LanguageModule_LanguageService$app_tachocloudReleaseFactory implements Factory<LanguageService> {
  private final LanguageModule module;

  private final Provider<v_2> coroutineRetrofitProvider;

  public LanguageModule_LanguageService$app_tachocloudReleaseFactory(LanguageModule module,
      Provider<v_2> coroutineRetrofitProvider) {
    this.module = module;
    this.coroutineRetrofitProvider = coroutineRetrofitProvider;
  }

  public static LanguageModule_LanguageService$app_tachocloudReleaseFactory create(LanguageModule module,
      Provider<v_2> coroutineRetrofitProvider) {
    return new LanguageModule_LanguageService$app_tachocloudReleaseFactory(module, coroutineRetrofitProvider);
  }

  public static LanguageService languageService$app_tachocloudRelease(LanguageModule instance,
      v_2 coroutineRetrofit) {
    return Preconditions.e(instance.languageService$app_tachocloudRelease(coroutineRetrofit));
  }

  @Override
  public LanguageService get() {
    // Each get here pulls v_2 again through coroutineRetrofitProvider. In this component, that
    // provider calls the network component every time.
    return languageService$app_tachocloudRelease(module, coroutineRetrofitProvider.get());
  }
}
