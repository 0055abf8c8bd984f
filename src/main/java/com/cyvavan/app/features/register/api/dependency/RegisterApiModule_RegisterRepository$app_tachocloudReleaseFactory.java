/*
 * Produces a RegisterRepository by getting a RegisterService from its provider and passing it to
 * RegisterApiModule's repository method. The static method can also be called directly with a
 * service that is already built. Either way, a null result from the module throws a
 * NullPointerException.
 */
package com.cyvavan.app.features.register.api.dependency;

import com.cyvavan.app.features.register.api.repository.RegisterRepository;
import com.cyvavan.app.features.register.api.services.RegisterService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterApiModule_RegisterRepository$app_tachocloudReleaseFactory implements Factory<RegisterRepository> {
  private final RegisterApiModule module;

  private final Provider<RegisterService> registerServiceProvider;

  public RegisterApiModule_RegisterRepository$app_tachocloudReleaseFactory(
      RegisterApiModule module, Provider<RegisterService> registerServiceProvider) {
    this.module = module;
    this.registerServiceProvider = registerServiceProvider;
  }

  @Override
  public RegisterRepository get() {
    // Each call asks the service provider again. In DaggerRegisterApiComponent that provider is
    // memoized, so repeated calls reuse one service.
    return registerRepository$app_tachocloudRelease(module, registerServiceProvider.get());
  }

  /**
   * Takes the service provider as it is at this moment, which is why the component assigns that
   * provider before calling this.
   */
  public static RegisterApiModule_RegisterRepository$app_tachocloudReleaseFactory create(
      RegisterApiModule module, Provider<RegisterService> registerServiceProvider) {
    return new RegisterApiModule_RegisterRepository$app_tachocloudReleaseFactory(module, registerServiceProvider);
  }

  public static RegisterRepository registerRepository$app_tachocloudRelease(
      RegisterApiModule instance, RegisterService registerService) {
    return Preconditions.checkNotNullFromProvides(instance.registerRepository$app_tachocloudRelease(registerService));
  }
}
