/*
 * Produces the PaymentsListAdapter.PaymentsCallback by giving a PaymentsViewModel from its
 * provider to the module's paymentsCallback$app_tachocloudRelease method. get() delegates to the
 * static method, which callers that already hold a view model can call directly. A null callback
 * from the module makes it throw instead of returning.
 */
package com.cyvavan.app.features.payments.dependency;

import com.cyvavan.app.features.payments.PaymentsViewModel;
import com.cyvavan.app.features.payments.ui.PaymentsListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentsModule_PaymentsCallback$app_tachocloudReleaseFactory implements Factory<PaymentsListAdapter.PaymentsCallback> {
  private final PaymentsModule module;

  private final Provider<PaymentsViewModel> paymentsViewModelProvider;

  public PaymentsModule_PaymentsCallback$app_tachocloudReleaseFactory(PaymentsModule module,
      Provider<PaymentsViewModel> paymentsViewModelProvider) {
    this.module = module;
    this.paymentsViewModelProvider = paymentsViewModelProvider;
  }

  @Override
  public PaymentsListAdapter.PaymentsCallback get() {
    // The view model is requested on every call. When the view model provider is memoized, as in
    // the payments component, each callback built here receives that one view model rather than a
    // new one.
    return paymentsCallback$app_tachocloudRelease(module, paymentsViewModelProvider.get());
  }

  public static PaymentsModule_PaymentsCallback$app_tachocloudReleaseFactory create(
      PaymentsModule module, Provider<PaymentsViewModel> paymentsViewModelProvider) {
    return new PaymentsModule_PaymentsCallback$app_tachocloudReleaseFactory(module, paymentsViewModelProvider);
  }

  public static PaymentsListAdapter.PaymentsCallback paymentsCallback$app_tachocloudRelease(
      PaymentsModule instance, PaymentsViewModel paymentsViewModel) {
    PaymentsListAdapter.PaymentsCallback paymentsCallback = instance.paymentsCallback$app_tachocloudRelease(paymentsViewModel);
    Preconditions.checkNotNullFromProvides(paymentsCallback);
    return paymentsCallback;
  }
}
