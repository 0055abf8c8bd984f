/*
 * Fills the view model and list adapter fields of a ChangeSubscriptionActivity from two providers.
 * injectMembers pulls one value from each provider and hands it to a static inject method, and
 * that method writes the field directly. The component in this feature calls the same static
 * methods itself, so the field assignment lives in one place.
 */
package com.cyvavan.app.features.changesubscription;

import com.cyvavan.app.features.changesubscription.ui.ChangeSubscriptionListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangeSubscriptionActivity_MembersInjector implements MembersInjector<ChangeSubscriptionActivity> {
  private final Provider<ChangeSubscriptionViewModel> viewModelProvider;

  private final Provider<ChangeSubscriptionListAdapter> changeSubscriptionListAdapterProvider;

  public ChangeSubscriptionActivity_MembersInjector(
      Provider<ChangeSubscriptionViewModel> viewModelProvider,
      Provider<ChangeSubscriptionListAdapter> changeSubscriptionListAdapterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.changeSubscriptionListAdapterProvider = changeSubscriptionListAdapterProvider;
  }

  /**
   * Same as calling the constructor; the providers stay unresolved until injectMembers runs.
   */
  public static MembersInjector<ChangeSubscriptionActivity> create(
      Provider<ChangeSubscriptionViewModel> viewModelProvider,
      Provider<ChangeSubscriptionListAdapter> changeSubscriptionListAdapterProvider) {
    return new ChangeSubscriptionActivity_MembersInjector(viewModelProvider, changeSubscriptionListAdapterProvider);
  }

  public static void injectChangeSubscriptionListAdapter(
      ChangeSubscriptionActivity instance,
      ChangeSubscriptionListAdapter changeSubscriptionListAdapter) {
    instance.changeSubscriptionListAdapter = changeSubscriptionListAdapter;
  }

  public static void injectViewModel(ChangeSubscriptionActivity instance,
      ChangeSubscriptionViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @Override
  public void injectMembers(ChangeSubscriptionActivity instance) {
    // The view model is fetched and assigned before the adapter. Each get() may build a new object
    // unless the provider caches, so calling injectMembers twice can replace both fields.
    injectViewModel(instance, viewModelProvider.get());
    injectChangeSubscriptionListAdapter(instance, changeSubscriptionListAdapterProvider.get());
  }
}
