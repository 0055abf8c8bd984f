/*
 * Exposes the module method that builds a DeleteAccountViewModel.Factory from an
 * IDeleteAccountProvider. get() fetches the provider afresh each time and passes it, with the
 * module, to the static helper. The helper calls the module and throws NullPointerException on a
 * null result.
 */
package com.cyvavan.app.features.deleteaccount.dependency;

import com.cyvavan.app.features.deleteaccount.DeleteAccountViewModel;
import com.cyvavan.app.features.deleteaccount.api.providers.IDeleteAccountProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeleteAccountModule_Factory$app_tachocloudReleaseFactory implements Factory<DeleteAccountViewModel.Factory> {
  private final DeleteAccountModule module;

  private final Provider<IDeleteAccountProvider> providerProvider;

  public DeleteAccountModule_Factory$app_tachocloudReleaseFactory(DeleteAccountModule module,
      Provider<IDeleteAccountProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public DeleteAccountViewModel.Factory get() {
    // Each call asks providerProvider again. In DaggerDeleteAccountComponent this factory is
    // wrapped in DoubleCheck, so the lookup happens once per component.
    return factory$app_tachocloudRelease(module, providerProvider.get());
  }

  public static DeleteAccountModule_Factory$app_tachocloudReleaseFactory create(
      DeleteAccountModule module, Provider<IDeleteAccountProvider> providerProvider) {
    return new DeleteAccountModule_Factory$app_tachocloudReleaseFactory(module, providerProvider);
  }

  public static DeleteAccountViewModel.Factory factory$app_tachocloudRelease(
      DeleteAccountModule instance, IDeleteAccountProvider provider) {
    return Preconditions.checkNotNullFromProvides(instance.factory$app_tachocloudRelease(provider));
  }
}
