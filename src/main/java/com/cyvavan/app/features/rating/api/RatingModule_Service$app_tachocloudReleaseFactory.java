/*
 * Creates a RatingService by taking Retrofit from its provider and passing it to RatingModule's
 * service method, and rejects a null result with a NullPointerException. Each get call asks the
 * provider and the module anew. Caching is left to the DoubleCheck wrapper that the component puts
 * around this factory.
 */
package com.cyvavan.app.features.rating.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RatingModule_Service$app_tachocloudReleaseFactory implements Factory<RatingService> {
  private final RatingModule module;

  private final Provider<Retrofit> coroutineRetrofitProvider;

  public RatingModule_Service$app_tachocloudReleaseFactory(RatingModule module,
      Provider<Retrofit> coroutineRetrofitProvider) {
    this.module = module;
    this.coroutineRetrofitProvider = coroutineRetrofitProvider;
  }

  @Override
  public RatingService get() {
    // Retrofit is requested on each call, so with the component's adapter every uncached call
    // reaches the network component.
    return service$app_tachocloudRelease(module, coroutineRetrofitProvider.get());
  }

  public static RatingModule_Service$app_tachocloudReleaseFactory create(RatingModule module,
      Provider<Retrofit> coroutineRetrofitProvider) {
    return new RatingModule_Service$app_tachocloudReleaseFactory(module, coroutineRetrofitProvider);
  }

  public static RatingService service$app_tachocloudRelease(RatingModule instance,
      Retrofit coroutineRetrofit) {
    return Preconditions.checkNotNullFromProvides(instance.service$app_tachocloudRelease(coroutineRetrofit));
  }
}
