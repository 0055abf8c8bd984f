/*
 * Supplies the list adapter's SubscriptionCallback by handing a view model from its provider to
 * the module's callback method. In the subscription component, the view model provider and this
 * factory are both wrapped in DoubleCheck, so the callback is built once and uses the same view
 * model that the activity receives.
 */
package com.cyvavan.app.features.subscriptions.dependency;

import com.cyvavan.app.features.subscriptions.SubscriptionViewModel;
import com.cyvavan.app.features.subscriptions.ui.SubscriptionListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionModule_SubscriptionCallback$app_tachocloudReleaseFactory implements Factory<SubscriptionListAdapter.SubscriptionCallback> {
  private final SubscriptionModule module;

  private final Provider<SubscriptionViewModel> subscriptionViewModelProvider;

  public SubscriptionModule_SubscriptionCallback$app_tachocloudReleaseFactory(SubscriptionModule module,
      Provider<SubscriptionViewModel> subscriptionViewModelProvider) {
    this.module = module;
    this.subscriptionViewModelProvider = subscriptionViewModelProvider;
  }

  @Override
  public SubscriptionListAdapter.SubscriptionCallback get() {
    // Pulling the view model here builds it if it does not exist yet, which in turn pulls the view
    // model factory and the repository.
    return subscriptionCallback$app_tachocloudRelease(module, subscriptionViewModelProvider.get());
  }

  public static SubscriptionModule_SubscriptionCallback$app_tachocloudReleaseFactory create(SubscriptionModule module,
      Provider<SubscriptionViewModel> subscriptionViewModelProvider) {
    return new SubscriptionModule_SubscriptionCallback$app_tachocloudReleaseFactory(module, subscriptionViewModelProvider);
  }

  /**
   * Static so a caller that already has a module and a view model can get a callback directly. A
   * null result from the module throws NullPointerException instead of reaching the adapter.
   */
  public static SubscriptionListAdapter.SubscriptionCallback subscriptionCallback$app_tachocloudRelease(
      SubscriptionModule instance, SubscriptionViewModel viewModel) {
    return Preconditions.checkNotNullFromProvides(instance.subscriptionCallback$app_tachocloudRelease(viewModel));
  }
}
