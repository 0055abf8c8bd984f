/*
 * Supplies a ContactInfoService from WLRegisterModule's contactInfoService$app_tachocloudRelease
 * method, using a Retrofit fetched from its provider. In DaggerWLRegisterComponent that provider
 * calls the network component's provideCoroutineRetrofit.
 */
package com.cyvavan.app.features.register.wl;

import com.cyvavan.app.features.profile.api.ContactInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class WLRegisterModule_ContactInfoService$app_tachocloudReleaseFactory implements Factory<ContactInfoService> {
  private final WLRegisterModule module;

  private final Provider<Retrofit> coroutineRetrofitProvider;

  public WLRegisterModule_ContactInfoService$app_tachocloudReleaseFactory(
      WLRegisterModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    this.module = module;
    this.coroutineRetrofitProvider = coroutineRetrofitProvider;
  }

  /**
   * Each call fetches Retrofit and builds a service again. Reuse comes only from the DoubleCheck
   * wrapper the component puts around this factory.
   */
  @Override
  public ContactInfoService get() {
    return contactInfoService$app_tachocloudRelease(module, coroutineRetrofitProvider.get());
  }

  public static WLRegisterModule_ContactInfoService$app_tachocloudReleaseFactory create(
      WLRegisterModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    return new WLRegisterModule_ContactInfoService$app_tachocloudReleaseFactory(module, coroutineRetrofitProvider);
  }

  public static ContactInfoService contactInfoService$app_tachocloudRelease(
      WLRegisterModule instance, Retrofit coroutineRetrofit) {
    // A null service from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.contactInfoService$app_tachocloudRelease(coroutineRetrofit));
  }
}
