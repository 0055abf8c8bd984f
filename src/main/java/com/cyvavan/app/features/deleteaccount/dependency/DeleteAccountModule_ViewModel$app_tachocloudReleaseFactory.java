/*
 * Exposes the module method that builds a DeleteAccountViewModel from the activity and a
 * DeleteAccountViewModel.Factory. get() asks both providers on each call, activity first, and
 * passes them with the module to the static helper. The helper calls the module and throws
 * NullPointerException if it returns null.
 */
package com.cyvavan.app.features.deleteaccount.dependency;

import com.cyvavan.app.features.deleteaccount.DeleteAccountActivity;
import com.cyvavan.app.features.deleteaccount.DeleteAccountViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeleteAccountModule_ViewModel$app_tachocloudReleaseFactory implements Factory<DeleteAccountViewModel> {
  private final DeleteAccountModule module;

  private final Provider<DeleteAccountActivity> activityProvider;

  private final Provider<DeleteAccountViewModel.Factory> factoryProvider;

  public DeleteAccountModule_ViewModel$app_tachocloudReleaseFactory(DeleteAccountModule module,
      Provider<DeleteAccountActivity> activityProvider,
      Provider<DeleteAccountViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public DeleteAccountViewModel get() {
    // Both inputs come from providers rather than being held directly, so this factory can be
    // created before either value exists. In DaggerDeleteAccountComponent, the factory provider is
    // cached and the activity provider always yields the same activity.
    return viewModel$app_tachocloudRelease(module, activityProvider.get(), factoryProvider.get());
  }

  public static DeleteAccountModule_ViewModel$app_tachocloudReleaseFactory create(
      DeleteAccountModule module, Provider<DeleteAccountActivity> activityProvider,
      Provider<DeleteAccountViewModel.Factory> factoryProvider) {
    return new DeleteAccountModule_ViewModel$app_tachocloudReleaseFactory(module, activityProvider, factoryProvider);
  }

  public static DeleteAccountViewModel viewModel$app_tachocloudRelease(DeleteAccountModule instance,
      DeleteAccountActivity activity, DeleteAccountViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.viewModel$app_tachocloudRelease(activity, factory));
  }
}
