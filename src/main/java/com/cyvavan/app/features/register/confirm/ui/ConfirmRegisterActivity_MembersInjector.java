/*
 * Sets the viewModel field of a ConfirmRegisterActivity. It does this either from a held provider
 * through injectMembers or directly through the static injectViewModel, which is the path
 * DaggerConfirmRegisterComponent uses.
 */
package com.cyvavan.app.features.register.confirm.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmRegisterActivity_MembersInjector implements MembersInjector<ConfirmRegisterActivity> {
  private final Provider<ConfirmRegisterViewModel> viewModelProvider;

  public ConfirmRegisterActivity_MembersInjector(
      Provider<ConfirmRegisterViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ConfirmRegisterActivity> create(
      Provider<ConfirmRegisterViewModel> viewModelProvider) {
    return new ConfirmRegisterActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ConfirmRegisterActivity instance) {
    // Reads the provider on each call, so any caching depends on the provider passed to create.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(ConfirmRegisterActivity instance,
      ConfirmRegisterViewModel viewModel) {
    // Plain field assignment with no null check, overwriting any earlier value.
    instance.viewModel = viewModel;
  }
}
