/*
 * Obtains the PaymentsViewModel by giving the activity and a PaymentsViewModel.Factory to the
 * module's paymentsViewModel$app_tachocloudRelease method. get() takes both from their providers
 * on each call and delegates to the static method, which callers that already hold them can invoke
 * directly. A null result throws.
 */
package com.cyvavan.app.features.payments.dependency;

import com.cyvavan.app.features.payments.PaymentsActivity;
import com.cyvavan.app.features.payments.PaymentsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentsModule_PaymentsViewModel$app_tachocloudReleaseFactory implements Factory<PaymentsViewModel> {
  private final PaymentsModule module;

  private final Provider<PaymentsActivity> paymentsActivityProvider;

  private final Provider<PaymentsViewModel.Factory> factoryProvider;

  public PaymentsModule_PaymentsViewModel$app_tachocloudReleaseFactory(PaymentsModule module,
      Provider<PaymentsActivity> paymentsActivityProvider,
      Provider<PaymentsViewModel.Factory> factoryProvider) {
    this.module = module;
    this.paymentsActivityProvider = paymentsActivityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PaymentsViewModel get() {
    // In the payments component the activity provider returns one fixed instance and the factory
    // provider is memoized, so every call there passes the same pair to the module.
    return paymentsViewModel$app_tachocloudRelease(module, paymentsActivityProvider.get(), factoryProvider.get());
  }

  public static PaymentsModule_PaymentsViewModel$app_tachocloudReleaseFactory create(
      PaymentsModule module, Provider<PaymentsActivity> paymentsActivityProvider,
      Provider<PaymentsViewModel.Factory> factoryProvider) {
    return new PaymentsModule_PaymentsViewModel$app_tachocloudReleaseFactory(module, paymentsActivityProvider, factoryProvider);
  }

  public static PaymentsViewModel paymentsViewModel$app_tachocloudRelease(PaymentsModule instance,
      PaymentsActivity paymentsActivity, PaymentsViewModel.Factory factory) {
    PaymentsViewModel paymentsViewModel = instance.paymentsViewModel$app_tachocloudRelease(paymentsActivity, factory);
    // Checked here so that a missing view model fails at creation rather than being handed on as
    // null.
    Preconditions.checkNotNullFromProvides(paymentsViewModel);
    return paymentsViewModel;
  }
}
