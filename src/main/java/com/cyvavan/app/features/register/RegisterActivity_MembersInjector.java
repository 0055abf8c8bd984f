/*
 * Fills the viewModel and adapter fields of a RegisterActivity from two providers. injectMembers
 * resolves the view model first and then the adapter, and the static setters let a caller assign
 * values it has already resolved without building this injector.
 */
package com.cyvavan.app.features.register;

import com.cyvavan.app.features.register.ui.RegisterListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterViewModel> viewModelProvider;

  private final Provider<RegisterListAdapter> adapterProvider;

  public RegisterActivity_MembersInjector(Provider<RegisterViewModel> viewModelProvider,
      Provider<RegisterListAdapter> adapterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<RegisterViewModel> viewModelProvider,
      Provider<RegisterListAdapter> adapterProvider) {
    return new RegisterActivity_MembersInjector(viewModelProvider, adapterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // Each injectMembers call asks both providers again, so whether a second injection reuses the
    // same objects depends only on those providers.
    injectViewModel(instance, viewModelProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectViewModel(RegisterActivity instance, RegisterViewModel viewModel) {
    // Writes the field directly, so RegisterActivity must keep viewModel non-private and reachable
    // from this package, or this line will not compile.
    instance.viewModel = viewModel;
  }

  public static void injectAdapter(RegisterActivity instance, RegisterListAdapter adapter) {
    instance.adapter = adapter;
  }
}
