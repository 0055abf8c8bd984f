/*
 * Fills the view model, adapter and item decoration manager fields of a MyPaymentsActivity.
 * injectMembers pulls one value from each of three Providers and assigns it. The static inject
 * methods let other code, such as a component, set one field directly with an object it already
 * holds. The fields are assigned straight from this class, so they must stay visible within the
 * package; making them private breaks these assignments.
 */
package com.cyvavan.app.features.mypayments;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;
import com.cyvavan.app.features.mypayments.list.MyPaymentsAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyPaymentsActivity_MembersInjector implements MembersInjector<MyPaymentsActivity> {
  private final Provider<MyPaymentsViewModel> viewModelProvider;

  private final Provider<MyPaymentsAdapter> adapterProvider;

  private final Provider<ItemDecorationManager> itemDecorationManagerProvider;

  public MyPaymentsActivity_MembersInjector(Provider<MyPaymentsViewModel> viewModelProvider,
      Provider<MyPaymentsAdapter> adapterProvider,
      Provider<ItemDecorationManager> itemDecorationManagerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.adapterProvider = adapterProvider;
    this.itemDecorationManagerProvider = itemDecorationManagerProvider;
  }

  public static MembersInjector<MyPaymentsActivity> create(Provider<MyPaymentsViewModel> viewModelProvider,
      Provider<MyPaymentsAdapter> adapterProvider,
      Provider<ItemDecorationManager> itemDecorationManagerProvider) {
    return new MyPaymentsActivity_MembersInjector(viewModelProvider, adapterProvider, itemDecorationManagerProvider);
  }

  public static void injectAdapter(MyPaymentsActivity instance, MyPaymentsAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectItemDecorationManager(MyPaymentsActivity instance,
      ItemDecorationManager itemDecorationManager) {
    instance.itemDecorationManager = itemDecorationManager;
  }

  public static void injectViewModel(MyPaymentsActivity instance, MyPaymentsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @Override
  public void injectMembers(MyPaymentsActivity instance) {
    // Fields are set in the order view model, adapter, then decoration manager. Each provider's
    // get runs once per injectMembers call, so any caching depends on the providers passed in.
    injectViewModel(instance, viewModelProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectItemDecorationManager(instance, itemDecorationManagerProvider.get());
  }
}
