/*
 * Produces a ConfirmRepository by getting a ConfirmService from its provider and passing it to
 * ConfirmApiModule's repository method. A null from the module becomes a NullPointerException
 * rather than an injected null. DaggerConfirmApiComponent wraps this factory in DoubleCheck, so
 * the module method runs once per component.
 */
package com.cyvavan.app.features.register.confirm.api.dependency;

import com.cyvavan.app.features.register.confirm.api.repository.ConfirmRepository;
import com.cyvavan.app.features.register.confirm.api.services.ConfirmService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfirmApiModule_ConfirmRepository$app_tachocloudReleaseFactory implements Factory<ConfirmRepository> {
  private final ConfirmApiModule module;

  private final Provider<ConfirmService> confirmServiceProvider;

  public ConfirmApiModule_ConfirmRepository$app_tachocloudReleaseFactory(ConfirmApiModule module,
      Provider<ConfirmService> confirmServiceProvider) {
    this.module = module;
    this.confirmServiceProvider = confirmServiceProvider;
  }

  @Override
  public ConfirmRepository get() {
    // The service provider is asked on every call. Under the component it is memoized, so each
    // repository build sees the same service.
    return confirmRepository$app_tachocloudRelease(module, confirmServiceProvider.get());
  }

  /**
   * Captures the provider reference as given, so the caller must assign that provider before
   * calling this.
   */
  public static ConfirmApiModule_ConfirmRepository$app_tachocloudReleaseFactory create(
      ConfirmApiModule module, Provider<ConfirmService> confirmServiceProvider) {
    return new ConfirmApiModule_ConfirmRepository$app_tachocloudReleaseFactory(module, confirmServiceProvider);
  }

  public static ConfirmRepository confirmRepository$app_tachocloudRelease(ConfirmApiModule instance,
      ConfirmService confirmService) {
    return Preconditions.checkNotNullFromProvides(instance.confirmRepository$app_tachocloudRelease(confirmService));
  }
}
