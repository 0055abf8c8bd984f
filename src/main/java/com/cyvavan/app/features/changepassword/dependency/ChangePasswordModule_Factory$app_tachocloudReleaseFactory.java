/*
 * Produces the ChangePasswordViewModel.Factory by passing an IChangePasswordProvider to
 * ChangePasswordModule's factory method. get() resolves the provider from its Provider on each
 * call. In DaggerChangePasswordComponent that Provider reads from the API component and the result
 * is wrapped in DoubleCheck, so one factory exists per component.
 */
package com.cyvavan.app.features.changepassword.dependency;

import com.cyvavan.app.features.changepassword.ChangePasswordViewModel;
import com.cyvavan.app.features.changepassword.api.provider.IChangePasswordProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangePasswordModule_Factory$app_tachocloudReleaseFactory implements Factory<ChangePasswordViewModel.Factory> {
  private final ChangePasswordModule module;

  private final Provider<IChangePasswordProvider> providerProvider;

  public ChangePasswordModule_Factory$app_tachocloudReleaseFactory(ChangePasswordModule module,
      Provider<IChangePasswordProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ChangePasswordViewModel.Factory get() {
    return factory$app_tachocloudRelease(module, providerProvider.get());
  }

  public static ChangePasswordModule_Factory$app_tachocloudReleaseFactory create(
      ChangePasswordModule module, Provider<IChangePasswordProvider> providerProvider) {
    return new ChangePasswordModule_Factory$app_tachocloudReleaseFactory(module, providerProvider);
  }

  public static ChangePasswordViewModel.Factory factory$app_tachocloudRelease(
      ChangePasswordModule instance, IChangePasswordProvider provider) {
    // Throws NullPointerException when the module returns null instead of a factory, so the view
    // model step never gets a null factory.
    return Preconditions.checkNotNullFromProvides(instance.factory$app_tachocloudRelease(provider));
  }
}
