/*
 * Supplies a LayoutInflater by handing the activity from its provider to the module's inflater
 * method. The subscription component wraps this factory in DoubleCheck, so the module method runs
 * once per component, and that one inflater feeds the list adapter factory.
 */
package com.cyvavan.app.features.subscriptions.dependency;

import android.view.LayoutInflater;

import com.cyvavan.app.features.subscriptions.SubscriptionActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionModule_LayoutInflater$app_tachocloudReleaseFactory implements Factory<LayoutInflater> {
  private final SubscriptionModule module;

  private final Provider<SubscriptionActivity> subscriptionActivityProvider;

  public SubscriptionModule_LayoutInflater$app_tachocloudReleaseFactory(SubscriptionModule module,
      Provider<SubscriptionActivity> subscriptionActivityProvider) {
    this.module = module;
    this.subscriptionActivityProvider = subscriptionActivityProvider;
  }

  @Override
  public LayoutInflater get() {
    // In the component, the activity provider is an InstanceFactory, so each call passes the same
    // activity.
    return layoutInflater$app_tachocloudRelease(module, subscriptionActivityProvider.get());
  }

  public static SubscriptionModule_LayoutInflater$app_tachocloudReleaseFactory create(SubscriptionModule module,
      Provider<SubscriptionActivity> subscriptionActivityProvider) {
    return new SubscriptionModule_LayoutInflater$app_tachocloudReleaseFactory(module, subscriptionActivityProvider);
  }

  /**
   * Static so a caller that already has a module and an activity can get an inflater without a
   * provider. A null result from the module throws NullPointerException.
   */
  public static LayoutInflater layoutInflater$app_tachocloudRelease(SubscriptionModule instance,
      SubscriptionActivity subscriptionActivity) {
    return Preconditions.checkNotNullFromProvides(instance.layoutInflater$app_tachocloudRelease(subscriptionActivity));
  }
}
