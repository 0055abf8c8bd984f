/*
 * Assigns a view model, a list adapter and an item decoration manager onto a
 * CustomerSupportActivity's fields. It can do this as one instance that pulls each value from its
 * own Provider, or through three static setters that other code calls with values it already
 * holds. The setters write the fields directly from another class in the same package, so those
 * fields on the activity cannot be private.
 */
package com.cyvavan.app.features.customersupport;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;
import com.cyvavan.app.features.customersupport.list.CustomerSupportAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CustomerSupportActivity_MembersInjector implements MembersInjector<CustomerSupportActivity> {
  private final Provider<CustomerSupportViewModel> viewModelProvider;

  private final Provider<CustomerSupportAdapter> adapterProvider;

  private final Provider<ItemDecorationManager> itemDecorationManagerProvider;

  public CustomerSupportActivity_MembersInjector(
      Provider<CustomerSupportViewModel> viewModelProvider,
      Provider<CustomerSupportAdapter> adapterProvider,
      Provider<ItemDecorationManager> itemDecorationManagerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.adapterProvider = adapterProvider;
    this.itemDecorationManagerProvider = itemDecorationManagerProvider;
  }

  public static MembersInjector<CustomerSupportActivity> create(
      Provider<CustomerSupportViewModel> viewModelProvider,
      Provider<CustomerSupportAdapter> adapterProvider,
      Provider<ItemDecorationManager> itemDecorationManagerProvider) {
    return new CustomerSupportActivity_MembersInjector(
        viewModelProvider, adapterProvider, itemDecorationManagerProvider);
  }

  @Override
  public void injectMembers(CustomerSupportActivity instance) {
    // Each call asks every provider for a value anew, so whether the activity gets shared or fresh
    // objects depends on the providers passed to the constructor. The fields are filled in view
    // model, adapter, decoration order.
    injectViewModel(instance, viewModelProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectItemDecorationManager(instance, itemDecorationManagerProvider.get());
  }

  public static void injectViewModel(
      CustomerSupportActivity instance, CustomerSupportViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectAdapter(CustomerSupportActivity instance, CustomerSupportAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectItemDecorationManager(
      CustomerSupportActivity instance, ItemDecorationManager itemDecorationManager) {
    instance.itemDecorationManager = itemDecorationManager;
  }
}
