/*
 * Fills the viewModel field of a RegisterActivity from a javax.inject Provider. injectMembers asks
 * the provider for one RegisterViewModel on each call and passes it to the static injectViewModel,
 * which a caller can also use directly with an instance it already holds.
 */
package com.cyvavan.app.features.register.ui;

import dagger.MembersInjector;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final javax.inject.Provider<RegisterViewModel> viewModelProvider;

  public RegisterActivity_MembersInjector(javax.inject.Provider<RegisterViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      javax.inject.Provider<RegisterViewModel> viewModelProvider) {
    return new RegisterActivity_MembersInjector(viewModelProvider);
  }

  public static void injectViewModel(RegisterActivity instance, RegisterViewModel viewModel) {
    // The field is written directly, so it must stay accessible from this package and not be
    // private.
    instance.viewModel = viewModel;
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }
}
