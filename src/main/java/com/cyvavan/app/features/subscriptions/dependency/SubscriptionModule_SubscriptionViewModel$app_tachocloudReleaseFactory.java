/*
 * Supplies a SubscriptionViewModel by handing the activity and a view model factory from its
 * providers to the module's view model method. In the subscription component, this factory and the
 * view model factory provider are both wrapped in DoubleCheck, so the view model is built once per
 * component from one factory instance, and the activity and the callback share it.
 */
package com.cyvavan.app.features.subscriptions.dependency;

import com.cyvavan.app.features.subscriptions.SubscriptionActivity;
import com.cyvavan.app.features.subscriptions.SubscriptionViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionModule_SubscriptionViewModel$app_tachocloudReleaseFactory implements Factory<SubscriptionViewModel> {
  private final SubscriptionModule module;

  private final Provider<SubscriptionActivity> subscriptionActivityProvider;

  private final Provider<SubscriptionViewModel.Factory> subscriptionViewModelFactoryProvider;

  public SubscriptionModule_SubscriptionViewModel$app_tachocloudReleaseFactory(SubscriptionModule module,
      Provider<SubscriptionActivity> subscriptionActivityProvider,
      Provider<SubscriptionViewModel.Factory> subscriptionViewModelFactoryProvider) {
    this.module = module;
    this.subscriptionActivityProvider = subscriptionActivityProvider;
    this.subscriptionViewModelFactoryProvider = subscriptionViewModelFactoryProvider;
  }

  @Override
  public SubscriptionViewModel get() {
    // The activity is pulled before the factory. Pulling the factory for the first time also pulls
    // the repository from the API component.
    return subscriptionViewModel$app_tachocloudRelease(module, subscriptionActivityProvider.get(), subscriptionViewModelFactoryProvider.get());
  }

  public static SubscriptionModule_SubscriptionViewModel$app_tachocloudReleaseFactory create(SubscriptionModule module,
      Provider<SubscriptionActivity> subscriptionActivityProvider,
      Provider<SubscriptionViewModel.Factory> subscriptionViewModelFactoryProvider) {
    return new SubscriptionModule_SubscriptionViewModel$app_tachocloudReleaseFactory(module, subscriptionActivityProvider, subscriptionViewModelFactoryProvider);
  }

  /**
   * Static so a caller that already has an activity and a factory can get a view model without
   * providers. A null result from the module throws NullPointerException.
   */
  public static SubscriptionViewModel subscriptionViewModel$app_tachocloudRelease(SubscriptionModule instance,
      SubscriptionActivity subscriptionActivity, SubscriptionViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.subscriptionViewModel$app_tachocloudRelease(subscriptionActivity, factory));
  }
}
