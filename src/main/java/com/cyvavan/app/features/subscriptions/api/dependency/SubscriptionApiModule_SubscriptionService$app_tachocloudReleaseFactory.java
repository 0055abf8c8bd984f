/*
 * Produces a SubscriptionService by handing a Retrofit instance from its provider to the module's
 * service method. The API component caches this factory's result, so the module method runs once
 * per component.
 */
package com.cyvavan.app.features.subscriptions.api.dependency;

import retrofit2.Retrofit;

import com.cyvavan.app.features.subscriptions.api.services.SubscriptionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionApiModule_SubscriptionService$app_tachocloudReleaseFactory implements Factory<SubscriptionService> {
  private final SubscriptionApiModule module;

  private final Provider<Retrofit> coroutineRetrofitProvider;

  public SubscriptionApiModule_SubscriptionService$app_tachocloudReleaseFactory(SubscriptionApiModule module,
      Provider<Retrofit> coroutineRetrofitProvider) {
    this.module = module;
    this.coroutineRetrofitProvider = coroutineRetrofitProvider;
  }

  @Override
  public SubscriptionService get() {
    // Every call pulls a Retrofit instance and asks the module for a new service. Nothing is
    // cached at this level.
    return subscriptionService$app_tachocloudRelease(module, coroutineRetrofitProvider.get());
  }

  public static SubscriptionApiModule_SubscriptionService$app_tachocloudReleaseFactory create(
      SubscriptionApiModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    return new SubscriptionApiModule_SubscriptionService$app_tachocloudReleaseFactory(module, coroutineRetrofitProvider);
  }

  /**
   * A null service from the module throws NullPointerException here, before it can reach the
   * repository factory.
   */
  public static SubscriptionService subscriptionService$app_tachocloudRelease(SubscriptionApiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.subscriptionService$app_tachocloudRelease(retrofit));
  }
}
