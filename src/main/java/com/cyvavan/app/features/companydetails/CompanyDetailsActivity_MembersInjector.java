/*
 * Sets a CompanyDetailsActivity's view model, adapter and item decoration manager fields from
 * three Dagger providers. injectMembers takes one value from each provider and passes it to the
 * matching static setter. DaggerCompanyDetailsComponent also calls these static setters directly,
 * supplying its own values instead of using this injector's providers.
 */
package com.cyvavan.app.features.companydetails;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;
import com.cyvavan.app.features.companydetails.list.CompanyDetailsAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompanyDetailsActivity_MembersInjector implements MembersInjector<CompanyDetailsActivity> {
  /**
   * Each provider is held as given and is asked for a value only when injectMembers runs.
   */
  private final Provider<CompanyDetailsViewModel> viewModelProvider;

  private final Provider<CompanyDetailsAdapter> adapterProvider;

  private final Provider<ItemDecorationManager> itemDecorationManagerProvider;

  public CompanyDetailsActivity_MembersInjector(Provider<CompanyDetailsViewModel> viewModelProvider,
      Provider<CompanyDetailsAdapter> adapterProvider,
      Provider<ItemDecorationManager> itemDecorationManagerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.adapterProvider = adapterProvider;
    this.itemDecorationManagerProvider = itemDecorationManagerProvider;
  }

  public static MembersInjector<CompanyDetailsActivity> create(
      Provider<CompanyDetailsViewModel> viewModelProvider,
      Provider<CompanyDetailsAdapter> adapterProvider,
      Provider<ItemDecorationManager> itemDecorationManagerProvider) {
    return new CompanyDetailsActivity_MembersInjector(viewModelProvider, adapterProvider, itemDecorationManagerProvider);
  }

  /**
   * Assigns the activity's field directly, so that field cannot be private in
   * CompanyDetailsActivity. The component relies on this to inject without building an injector
   * instance.
   */
  public static void injectAdapter(CompanyDetailsActivity instance, CompanyDetailsAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectItemDecorationManager(CompanyDetailsActivity instance,
      ItemDecorationManager itemDecorationManager) {
    instance.itemDecorationManager = itemDecorationManager;
  }

  public static void injectViewModel(CompanyDetailsActivity instance,
      CompanyDetailsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @Override
  public void injectMembers(CompanyDetailsActivity instance) {
    // Each injection calls get() again, so whether the activity receives a new or a shared object
    // depends entirely on the provider that was passed in.
    injectViewModel(instance, viewModelProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectItemDecorationManager(instance, itemDecorationManagerProvider.get());
  }
}
