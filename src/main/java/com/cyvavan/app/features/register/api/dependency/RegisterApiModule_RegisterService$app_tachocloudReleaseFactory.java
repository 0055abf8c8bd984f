/*
 * Produces a RegisterService by handing the Retrofit instance from its provider to
 * RegisterApiModule's service method, and throws a NullPointerException if that method returns
 * null. This factory does no caching of its own. DaggerRegisterApiComponent memoizes it, so the
 * service is built once per component.
 */
package com.cyvavan.app.features.register.api.dependency;

import com.cyvavan.app.features.register.api.services.RegisterService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RegisterApiModule_RegisterService$app_tachocloudReleaseFactory implements Factory<RegisterService> {
  private final RegisterApiModule module;

  private final Provider<Retrofit> coroutineRetrofitProvider;

  public RegisterApiModule_RegisterService$app_tachocloudReleaseFactory(
      RegisterApiModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    this.module = module;
    this.coroutineRetrofitProvider = coroutineRetrofitProvider;
  }

  @Override
  public RegisterService get() {
    // Retrofit is fetched on every call, so using this factory without a wrapper would call the
    // module method each time.
    return registerService$app_tachocloudRelease(module, coroutineRetrofitProvider.get());
  }

  public static RegisterApiModule_RegisterService$app_tachocloudReleaseFactory create(
      RegisterApiModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    return new RegisterApiModule_RegisterService$app_tachocloudReleaseFactory(module, coroutineRetrofitProvider);
  }

  public static RegisterService registerService$app_tachocloudRelease(RegisterApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.registerService$app_tachocloudRelease(retrofit));
  }
}
