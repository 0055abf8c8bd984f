/*
 * Copies a view model, a list adapter and a payments router into the matching fields of a
 * ProfileFragment. injectMembers takes one object from each of its three providers, in the order
 * view model, adapter, router, and passes each to a static setter. The component calls those
 * static setters directly with its own cached providers, so it does not need an instance of this
 * class.
 */
package com.cyvavan.app.features.profile;

import com.cyvavan.app.features.payments.PaymentsRouter;
import com.cyvavan.app.features.profile.list.ProfileAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileFragment_MembersInjector implements MembersInjector<ProfileFragment> {
  private final Provider<ProfileViewModel> viewModelProvider;

  private final Provider<ProfileAdapter> adapterProvider;

  private final Provider<PaymentsRouter> paymentsRouterProvider;

  public ProfileFragment_MembersInjector(Provider<ProfileViewModel> viewModelProvider,
      Provider<ProfileAdapter> adapterProvider,
      Provider<PaymentsRouter> paymentsRouterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.adapterProvider = adapterProvider;
    this.paymentsRouterProvider = paymentsRouterProvider;
  }

  public static MembersInjector<ProfileFragment> create(
      Provider<ProfileViewModel> viewModelProvider, Provider<ProfileAdapter> adapterProvider,
      Provider<PaymentsRouter> paymentsRouterProvider) {
    return new ProfileFragment_MembersInjector(viewModelProvider, adapterProvider, paymentsRouterProvider);
  }

  @Override
  public void injectMembers(ProfileFragment instance) {
    // Each call to injectMembers calls get() on every provider. A fragment injected twice
    // therefore receives whatever those providers return the second time, whether that is a new
    // object or a cached one.
    injectViewModel(instance, viewModelProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectPaymentsRouter(instance, paymentsRouterProvider.get());
  }

  public static void injectViewModel(ProfileFragment instance, ProfileViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectAdapter(ProfileFragment instance, ProfileAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPaymentsRouter(ProfileFragment instance,
      PaymentsRouter paymentsRouter) {
    instance.paymentsRouter = paymentsRouter;
  }
}
