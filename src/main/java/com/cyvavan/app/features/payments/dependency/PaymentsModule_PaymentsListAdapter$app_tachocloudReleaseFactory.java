/*
 * Produces the PaymentsListAdapter from a LayoutInflater and a PaymentsCallback, both taken from
 * providers and handed to the module's paymentsListAdapter$app_tachocloudRelease method. get()
 * resolves both inputs and delegates to the static method, which callers that already hold them
 * can call directly. The module's result is null-checked before it is returned.
 */
package com.cyvavan.app.features.payments.dependency;

import android.view.LayoutInflater;

import com.cyvavan.app.features.payments.ui.PaymentsListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentsModule_PaymentsListAdapter$app_tachocloudReleaseFactory implements Factory<PaymentsListAdapter> {
  private final PaymentsModule module;

  private final Provider<LayoutInflater> layoutInflaterProvider;

  private final Provider<PaymentsListAdapter.PaymentsCallback> paymentsCallbackProvider;

  public PaymentsModule_PaymentsListAdapter$app_tachocloudReleaseFactory(PaymentsModule module,
      Provider<LayoutInflater> layoutInflaterProvider,
      Provider<PaymentsListAdapter.PaymentsCallback> paymentsCallbackProvider) {
    this.module = module;
    this.layoutInflaterProvider = layoutInflaterProvider;
    this.paymentsCallbackProvider = paymentsCallbackProvider;
  }

  @Override
  public PaymentsListAdapter get() {
    // The inflater is requested before the callback, and getting the callback may in turn build
    // the view model through its own provider chain.
    return paymentsListAdapter$app_tachocloudRelease(module, layoutInflaterProvider.get(), paymentsCallbackProvider.get());
  }

  public static PaymentsModule_PaymentsListAdapter$app_tachocloudReleaseFactory create(
      PaymentsModule module, Provider<LayoutInflater> layoutInflaterProvider,
      Provider<PaymentsListAdapter.PaymentsCallback> paymentsCallbackProvider) {
    return new PaymentsModule_PaymentsListAdapter$app_tachocloudReleaseFactory(module, layoutInflaterProvider, paymentsCallbackProvider);
  }

  public static PaymentsListAdapter paymentsListAdapter$app_tachocloudRelease(PaymentsModule instance,
      LayoutInflater layoutInflater, PaymentsListAdapter.PaymentsCallback paymentsCallback) {
    PaymentsListAdapter paymentsListAdapter = instance.paymentsListAdapter$app_tachocloudRelease(layoutInflater, paymentsCallback);
    // Throws if the module returns null, so an adapter field injected through this path is never
    // left null.
    Preconditions.checkNotNullFromProvides(paymentsListAdapter);
    return paymentsListAdapter;
  }
}
