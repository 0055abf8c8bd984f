/*
 * Sets the viewModel field of a WLRegisterActivity, either from its provider through injectMembers
 * or from a value passed to the static injectViewModel, which DaggerWLRegisterComponent calls
 * directly.
 */
package com.cyvavan.app.features.register.wl;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WLRegisterActivity_MembersInjector implements MembersInjector<WLRegisterActivity> {
  private final Provider<WLRegisterViewModel> viewModelProvider;

  public WLRegisterActivity_MembersInjector(
      Provider<WLRegisterViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<WLRegisterActivity> create(
      Provider<WLRegisterViewModel> viewModelProvider) {
    return new WLRegisterActivity_MembersInjector(viewModelProvider);
  }

  /**
   * The provider is asked on every call, so whether repeated injection shares one view model
   * depends on that provider.
   */
  @Override
  public void injectMembers(WLRegisterActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(WLRegisterActivity instance, WLRegisterViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
