/*
 * Produces a ConfirmService by passing the Retrofit instance from its provider to
 * ConfirmApiModule's service method, and rejects a null result with a NullPointerException.
 * Nothing is cached here. The component's DoubleCheck wrapper makes the service a single instance
 * per component.
 */
package com.cyvavan.app.features.register.confirm.api.dependency;

import com.cyvavan.app.features.register.confirm.api.services.ConfirmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ConfirmApiModule_ConfirmService$app_tachocloudReleaseFactory implements Factory<ConfirmService> {
  private final ConfirmApiModule module;

  private final Provider<Retrofit> coroutineRetrofitProvider;

  public ConfirmApiModule_ConfirmService$app_tachocloudReleaseFactory(ConfirmApiModule module,
      Provider<Retrofit> coroutineRetrofitProvider) {
    this.module = module;
    this.coroutineRetrofitProvider = coroutineRetrofitProvider;
  }

  @Override
  public ConfirmService get() {
    // Asks for Retrofit on each call, which under the component's adapter reaches the network
    // component every time this runs.
    return confirmService$app_tachocloudRelease(module, coroutineRetrofitProvider.get());
  }

  public static ConfirmApiModule_ConfirmService$app_tachocloudReleaseFactory create(
      ConfirmApiModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    return new ConfirmApiModule_ConfirmService$app_tachocloudReleaseFactory(module, coroutineRetrofitProvider);
  }

  public static ConfirmService confirmService$app_tachocloudRelease(ConfirmApiModule instance,
      Retrofit coroutineRetrofit) {
    return Preconditions.checkNotNullFromProvides(instance.confirmService$app_tachocloudRelease(coroutineRetrofit));
  }
}
