/*
 * Sets the view model, list adapter and item decoration manager on a ChangePasswordActivity by
 * writing its fields directly, each value drawn from its own Provider. injectMembers pulls from
 * all three providers in a fixed order and hands each result to a static setter. The static
 * setters can also be called on their own with ready values, as DaggerChangePasswordComponent
 * does. The three fields must be visible from this package, since they are assigned without
 * setters.
 */
package com.cyvavan.app.features.changepassword;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;
import com.cyvavan.app.features.changepassword.list.ChangePasswordAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChangePasswordActivity_MembersInjector implements MembersInjector<ChangePasswordActivity> {
  private final Provider<ChangePasswordViewModel> viewModelProvider;

  private final Provider<ChangePasswordAdapter> adapterProvider;

  private final Provider<ItemDecorationManager> itemDecorationManagerProvider;

  public ChangePasswordActivity_MembersInjector(
      Provider<ChangePasswordViewModel> viewModelProvider,
      Provider<ChangePasswordAdapter> adapterProvider,
      Provider<ItemDecorationManager> itemDecorationManagerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.adapterProvider = adapterProvider;
    this.itemDecorationManagerProvider = itemDecorationManagerProvider;
  }

  public static MembersInjector<ChangePasswordActivity> create(
      Provider<ChangePasswordViewModel> viewModelProvider,
      Provider<ChangePasswordAdapter> adapterProvider,
      Provider<ItemDecorationManager> itemDecorationManagerProvider) {
    return new ChangePasswordActivity_MembersInjector(viewModelProvider, adapterProvider, itemDecorationManagerProvider);
  }

  /**
   * Calls get() on each provider once per injection, so whether the activity receives fresh or
   * shared objects depends on the providers passed in. A provider that throws leaves the later
   * fields unset.
   */
  @Override
  public void injectMembers(ChangePasswordActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectItemDecorationManager(instance, itemDecorationManagerProvider.get());
  }

  public static void injectViewModel(ChangePasswordActivity instance, ChangePasswordViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectAdapter(ChangePasswordActivity instance, ChangePasswordAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectItemDecorationManager(ChangePasswordActivity instance,
      ItemDecorationManager itemDecorationManager) {
    instance.itemDecorationManager = itemDecorationManager;
  }
}
