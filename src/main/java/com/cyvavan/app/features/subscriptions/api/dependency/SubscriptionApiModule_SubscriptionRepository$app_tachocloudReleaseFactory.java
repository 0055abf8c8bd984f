/*
 * Produces a SubscriptionRepository by handing a service from its provider to the module's
 * repository method. The API component wraps this factory in DoubleCheck, so the module method
 * runs once per component.
 */
package com.cyvavan.app.features.subscriptions.api.dependency;

import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository;
import com.cyvavan.app.features.subscriptions.api.services.SubscriptionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionApiModule_SubscriptionRepository$app_tachocloudReleaseFactory implements Factory<SubscriptionRepository> {
  private final SubscriptionApiModule module;

  private final Provider<SubscriptionService> subscriptionServiceProvider;

  public SubscriptionApiModule_SubscriptionRepository$app_tachocloudReleaseFactory(SubscriptionApiModule module,
      Provider<SubscriptionService> subscriptionServiceProvider) {
    this.module = module;
    this.subscriptionServiceProvider = subscriptionServiceProvider;
  }

  @Override
  public SubscriptionRepository get() {
    // Every call pulls a service and asks the module for a new repository. Any caching comes from
    // whatever wraps this factory.
    return subscriptionRepository$app_tachocloudRelease(module, subscriptionServiceProvider.get());
  }

  public static SubscriptionApiModule_SubscriptionRepository$app_tachocloudReleaseFactory create(
      SubscriptionApiModule module,
      Provider<SubscriptionService> subscriptionServiceProvider) {
    return new SubscriptionApiModule_SubscriptionRepository$app_tachocloudReleaseFactory(module, subscriptionServiceProvider);
  }

  /**
   * Static so a caller that already has a module and a service can build a repository without a
   * provider. A null result from the module throws NullPointerException instead of being returned.
   */
  public static SubscriptionRepository subscriptionRepository$app_tachocloudRelease(SubscriptionApiModule instance,
      SubscriptionService subscriptionService) {
    return Preconditions.checkNotNullFromProvides(instance.subscriptionRepository$app_tachocloudRelease(subscriptionService));
  }
}
