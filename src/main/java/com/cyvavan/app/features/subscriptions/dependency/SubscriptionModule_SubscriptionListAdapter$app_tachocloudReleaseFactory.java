/*
 * Supplies a SubscriptionListAdapter by handing an inflater and a callback from its two providers
 * to the module's adapter method. In the subscription component, both input providers and this
 * factory are cached, so one adapter is built per component, and getSubscriptionListAdapter and
 * inject both receive it.
 */
package com.cyvavan.app.features.subscriptions.dependency;

import android.view.LayoutInflater;

import com.cyvavan.app.features.subscriptions.ui.SubscriptionListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionModule_SubscriptionListAdapter$app_tachocloudReleaseFactory implements Factory<SubscriptionListAdapter> {
  private final SubscriptionModule module;

  private final Provider<LayoutInflater> layoutInflaterProvider;

  private final Provider<SubscriptionListAdapter.SubscriptionCallback> subscriptionCallbackProvider;

  public SubscriptionModule_SubscriptionListAdapter$app_tachocloudReleaseFactory(SubscriptionModule module,
      Provider<LayoutInflater> layoutInflaterProvider,
      Provider<SubscriptionListAdapter.SubscriptionCallback> subscriptionCallbackProvider) {
    this.module = module;
    this.layoutInflaterProvider = layoutInflaterProvider;
    this.subscriptionCallbackProvider = subscriptionCallbackProvider;
  }

  @Override
  public SubscriptionListAdapter get() {
    // The inflater is pulled before the callback. In the component, pulling the callback builds
    // the view model chain on its first use, so the first adapter request can create the
    // repository, the view model factory and the view model.
    return subscriptionListAdapter$app_tachocloudRelease(module, layoutInflaterProvider.get(), subscriptionCallbackProvider.get());
  }

  public static SubscriptionModule_SubscriptionListAdapter$app_tachocloudReleaseFactory create(
      SubscriptionModule module, Provider<LayoutInflater> layoutInflaterProvider,
      Provider<SubscriptionListAdapter.SubscriptionCallback> subscriptionCallbackProvider) {
    return new SubscriptionModule_SubscriptionListAdapter$app_tachocloudReleaseFactory(module, layoutInflaterProvider, subscriptionCallbackProvider);
  }

  /**
   * Static so a caller that already has an inflater and a callback can build an adapter without
   * providers. A null result from the module throws NullPointerException.
   */
  public static SubscriptionListAdapter subscriptionListAdapter$app_tachocloudRelease(SubscriptionModule instance,
      LayoutInflater layoutInflater, SubscriptionListAdapter.SubscriptionCallback callback) {
    return Preconditions.checkNotNullFromProvides(instance.subscriptionListAdapter$app_tachocloudRelease(layoutInflater, callback));
  }
}
