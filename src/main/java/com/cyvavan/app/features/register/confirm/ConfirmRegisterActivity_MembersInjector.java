/*
 * Fills the viewModel and adapter fields of a ConfirmRegisterActivity from two providers.
 * injectMembers resolves the view model before the adapter, and the static setters can also be
 * called on their own with values that are already resolved.
 */
package com.cyvavan.app.features.register.confirm;

import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmRegisterActivity_MembersInjector implements MembersInjector<ConfirmRegisterActivity> {
  private final Provider<ConfirmRegisterViewModel> viewModelProvider;

  private final Provider<ConfirmRegisterListAdapter> adapterProvider;

  public ConfirmRegisterActivity_MembersInjector(
      Provider<ConfirmRegisterViewModel> viewModelProvider,
      Provider<ConfirmRegisterListAdapter> adapterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ConfirmRegisterActivity> create(
      Provider<ConfirmRegisterViewModel> viewModelProvider,
      Provider<ConfirmRegisterListAdapter> adapterProvider) {
    return new ConfirmRegisterActivity_MembersInjector(viewModelProvider, adapterProvider);
  }

  @Override
  public void injectMembers(ConfirmRegisterActivity instance) {
    // Both providers are queried on every injectMembers call, so repeated injection gives the
    // activity the same objects only if the providers return the same ones.
    injectViewModel(instance, viewModelProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectViewModel(ConfirmRegisterActivity instance, ConfirmRegisterViewModel viewModel) {
    // A direct field write, so the activity's viewModel and adapter fields must stay non-private
    // and visible to this package.
    instance.viewModel = viewModel;
  }

  public static void injectAdapter(ConfirmRegisterActivity instance,
      ConfirmRegisterListAdapter adapter) {
    instance.adapter = adapter;
  }
}
