/*
 * Makes a PaymentRepository by passing a PaymentService from its provider into the module's
 * paymentRepository$app_tachocloudRelease method. get() serves the provider graph. The static
 * method of the same name lets callers that already hold a service run the same step directly, and
 * both paths end in a null check that throws rather than returning null.
 */
package com.cyvavan.app.features.payments.api.dependency;

import com.cyvavan.app.features.payments.api.repository.PaymentRepository;
import com.cyvavan.app.features.payments.api.services.PaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentApiModule_PaymentRepository$app_tachocloudReleaseFactory implements Factory<PaymentRepository> {
  private final PaymentApiModule module;

  private final Provider<PaymentService> paymentServiceProvider;

  public PaymentApiModule_PaymentRepository$app_tachocloudReleaseFactory(PaymentApiModule module,
      Provider<PaymentService> paymentServiceProvider) {
    this.module = module;
    this.paymentServiceProvider = paymentServiceProvider;
  }

  @Override
  public PaymentRepository get() {
    // A service is requested on every call, so reuse of the repository depends on the caller
    // wrapping this factory, as DoubleCheck does in the components.
    return paymentRepository$app_tachocloudRelease(module, paymentServiceProvider.get());
  }

  public static PaymentApiModule_PaymentRepository$app_tachocloudReleaseFactory create(
      PaymentApiModule module, Provider<PaymentService> paymentServiceProvider) {
    return new PaymentApiModule_PaymentRepository$app_tachocloudReleaseFactory(module, paymentServiceProvider);
  }

  public static PaymentRepository paymentRepository$app_tachocloudRelease(PaymentApiModule instance,
      PaymentService paymentService) {
    PaymentRepository paymentRepository = instance.paymentRepository$app_tachocloudRelease(paymentService);
    Preconditions.checkNotNullFromProvides(paymentRepository);
    return paymentRepository;
  }
}
