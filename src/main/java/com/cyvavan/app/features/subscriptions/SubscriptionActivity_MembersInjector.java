/*
 * Fills a SubscriptionActivity's view model and list adapter fields from two providers held since
 * construction. injectMembers pulls one value from each provider and passes it to the static
 * setters, which DaggerSubscriptionComponent also calls directly without an injector instance. The
 * setters assign the activity's fields directly, so those fields must stay visible to this
 * package.
 */
package com.cyvavan.app.features.subscriptions;

import com.cyvavan.app.features.subscriptions.ui.SubscriptionListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionActivity_MembersInjector implements MembersInjector<SubscriptionActivity> {
  private final Provider<SubscriptionViewModel> viewModelProvider;

  private final Provider<SubscriptionListAdapter> subscriptionListAdapterProvider;

  public SubscriptionActivity_MembersInjector(Provider<SubscriptionViewModel> viewModelProvider,
      Provider<SubscriptionListAdapter> subscriptionListAdapterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.subscriptionListAdapterProvider = subscriptionListAdapterProvider;
  }

  public static MembersInjector<SubscriptionActivity> create(
      Provider<SubscriptionViewModel> viewModelProvider,
      Provider<SubscriptionListAdapter> subscriptionListAdapterProvider) {
    return new SubscriptionActivity_MembersInjector(viewModelProvider, subscriptionListAdapterProvider);
  }

  @Override
  public void injectMembers(SubscriptionActivity instance) {
    // Each call asks both providers again. Whether the activity gets shared instances depends only
    // on how those providers cache.
    injectViewModel(instance, viewModelProvider.get());
    injectSubscriptionListAdapter(instance, subscriptionListAdapterProvider.get());
  }

  /**
   * Sets the field with no null check, so a null view model is stored as given.
   */
  public static void injectViewModel(SubscriptionActivity instance, SubscriptionViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectSubscriptionListAdapter(SubscriptionActivity instance,
      SubscriptionListAdapter subscriptionListAdapter) {
    instance.subscriptionListAdapter = subscriptionListAdapter;
  }
}
