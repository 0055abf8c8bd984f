/*
 * Sets the payments screen's two dependencies, its view model and list adapter, by writing
 * straight into the activity's fields. injectMembers pulls one value from each stored Provider.
 * The static setters let a component that holds its own providers assign the same fields without
 * building this object.
 */
package com.cyvavan.app.features.payments;

import com.cyvavan.app.features.payments.ui.PaymentsListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentsActivity_MembersInjector implements MembersInjector<PaymentsActivity> {
  private final Provider<PaymentsViewModel> viewModelProvider;

  private final Provider<PaymentsListAdapter> paymentsListAdapterProvider;

  public PaymentsActivity_MembersInjector(Provider<PaymentsViewModel> viewModelProvider,
      Provider<PaymentsListAdapter> paymentsListAdapterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.paymentsListAdapterProvider = paymentsListAdapterProvider;
  }

  public static MembersInjector<PaymentsActivity> create(
      Provider<PaymentsViewModel> viewModelProvider,
      Provider<PaymentsListAdapter> paymentsListAdapterProvider) {
    return new PaymentsActivity_MembersInjector(viewModelProvider, paymentsListAdapterProvider);
  }

  public static void injectPaymentsListAdapter(PaymentsActivity instance,
      PaymentsListAdapter paymentsListAdapter) {
    instance.paymentsListAdapter = paymentsListAdapter;
  }

  public static void injectViewModel(PaymentsActivity instance,
      PaymentsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @Override
  public void injectMembers(PaymentsActivity instance) {
    // The view model is assigned before the adapter, and each get() call can build a new object
    // unless the provider behind it memoizes.
    injectViewModel(instance, viewModelProvider.get());
    injectPaymentsListAdapter(instance, paymentsListAdapterProvider.get());
  }
}
