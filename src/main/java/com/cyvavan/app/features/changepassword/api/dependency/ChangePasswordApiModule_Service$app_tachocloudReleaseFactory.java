/*
 * Builds a ChangePasswordService from a Retrofit instance by calling ChangePasswordApiModule's
 * service method. get() takes Retrofit from its provider each time and forwards it, while the
 * static method lets the call be made with values already in hand.
 */
package com.cyvavan.app.features.changepassword.api.dependency;

import com.cyvavan.app.features.changepassword.api.service.ChangePasswordService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

public final class ChangePasswordApiModule_Service$app_tachocloudReleaseFactory implements Factory<ChangePasswordService> {
  private final ChangePasswordApiModule module;

  private final Provider<Retrofit> coroutineRetrofitProvider;

  public ChangePasswordApiModule_Service$app_tachocloudReleaseFactory(
      ChangePasswordApiModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    this.module = module;
    this.coroutineRetrofitProvider = coroutineRetrofitProvider;
  }

  /**
   * Not cached here; DaggerChangePasswordApiComponent wraps this factory in DoubleCheck, so
   * Retrofit is fetched and the service is made once per component.
   */
  @Override
  public ChangePasswordService get() {
    return service$app_tachocloudRelease(module, coroutineRetrofitProvider.get());
  }

  public static ChangePasswordApiModule_Service$app_tachocloudReleaseFactory create(
      ChangePasswordApiModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    return new ChangePasswordApiModule_Service$app_tachocloudReleaseFactory(module, coroutineRetrofitProvider);
  }

  public static ChangePasswordService service$app_tachocloudRelease(ChangePasswordApiModule instance,
      Retrofit coroutineRetrofit) {
    // A null service from the module fails here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.service$app_tachocloudRelease(coroutineRetrofit));
  }
}
