/*
 * Supplies the String that the confirm-registration graph calls the hash. It gets the activity
 * from its provider, passes it to ConfirmRegisterModule.hash and rejects a null result.
 */
package com.cyvavan.app.features.register.confirm.dependency;

import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfirmRegisterModule_HashFactory implements Factory<String> {
  private final ConfirmRegisterModule module;

  private final Provider<ConfirmRegisterActivity> confirmRegisterActivityProvider;

  public ConfirmRegisterModule_HashFactory(
      ConfirmRegisterModule module,
      Provider<ConfirmRegisterActivity> confirmRegisterActivityProvider) {
    this.module = module;
    this.confirmRegisterActivityProvider = confirmRegisterActivityProvider;
  }

  @Override
  public String get() {
    // The activity provider is read on every call. The component passes an InstanceFactory, so
    // this yields the same activity each time, and the DoubleCheck wrapper there keeps this method
    // from running more than once.
    return hash(module, confirmRegisterActivityProvider.get());
  }

  public static ConfirmRegisterModule_HashFactory create(
      ConfirmRegisterModule module,
      Provider<ConfirmRegisterActivity> confirmRegisterActivityProvider) {
    return new ConfirmRegisterModule_HashFactory(module, confirmRegisterActivityProvider);
  }

  public static String hash(ConfirmRegisterModule instance,
      ConfirmRegisterActivity confirmRegisterActivity) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // injection stops here instead of handing null to the view model factory.
    return Preconditions.checkNotNullFromProvides(instance.hash(confirmRegisterActivity));
  }
}
