/*
 * Fills three fields of a DeleteAccountActivity from stored providers: the view model, the list
 * adapter and the item decoration manager. injectMembers reads each provider once per call and
 * passes the result to one static setter per field. The setters are public so that a component can
 * call them with instances it has already built or cached, without going through this class's
 * providers.
 */
package com.cyvavan.app.features.deleteaccount;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;
import com.cyvavan.app.features.deleteaccount.list.DeleteAccountAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteAccountActivity_MembersInjector implements MembersInjector<DeleteAccountActivity> {
  private final Provider<DeleteAccountViewModel> viewModelProvider;

  private final Provider<DeleteAccountAdapter> adapterProvider;

  private final Provider<ItemDecorationManager> itemDecorationManagerProvider;

  public DeleteAccountActivity_MembersInjector(Provider<DeleteAccountViewModel> viewModelProvider,
      Provider<DeleteAccountAdapter> adapterProvider,
      Provider<ItemDecorationManager> itemDecorationManagerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.adapterProvider = adapterProvider;
    this.itemDecorationManagerProvider = itemDecorationManagerProvider;
  }

  public static MembersInjector<DeleteAccountActivity> create(
      Provider<DeleteAccountViewModel> viewModelProvider,
      Provider<DeleteAccountAdapter> adapterProvider,
      Provider<ItemDecorationManager> itemDecorationManagerProvider) {
    return new DeleteAccountActivity_MembersInjector(viewModelProvider, adapterProvider, itemDecorationManagerProvider);
  }

  @Override
  public void injectMembers(DeleteAccountActivity instance) {
    // Each provider is asked once per injectMembers call, in the order view model, adapter,
    // decoration manager. Calling injectMembers again on the same activity overwrites all three
    // fields with whatever the providers return the second time.
    injectViewModel(instance, viewModelProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectItemDecorationManager(instance, itemDecorationManagerProvider.get());
  }

  public static void injectViewModel(DeleteAccountActivity instance,
      DeleteAccountViewModel viewModel) {
    // The setters write the fields directly with no null check, so a null from a provider is
    // stored unchanged.
    instance.viewModel = viewModel;
  }

  public static void injectAdapter(DeleteAccountActivity instance, DeleteAccountAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectItemDecorationManager(DeleteAccountActivity instance,
      ItemDecorationManager itemDecorationManager) {
    instance.itemDecorationManager = itemDecorationManager;
  }
}
