/*
 * Makes a PaymentService by handing a Retrofit instance to the module's
 * paymentService$app_tachocloudRelease method. get() pulls the Retrofit from the stored provider
 * on every call and delegates to the static method, which callers that already hold a Retrofit can
 * also use directly. A null result from the module fails the null check with an exception.
 */
package com.cyvavan.app.features.payments.api.dependency;

import com.cyvavan.app.features.payments.api.services.PaymentService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PaymentApiModule_PaymentService$app_tachocloudReleaseFactory implements Factory<PaymentService> {
  private final PaymentApiModule module;

  private final Provider<Retrofit> coroutineRetrofitProvider;

  public PaymentApiModule_PaymentService$app_tachocloudReleaseFactory(PaymentApiModule module,
      Provider<Retrofit> coroutineRetrofitProvider) {
    this.module = module;
    this.coroutineRetrofitProvider = coroutineRetrofitProvider;
  }

  @Override
  public PaymentService get() {
    return paymentService$app_tachocloudRelease(module, coroutineRetrofitProvider.get());
  }

  public static PaymentApiModule_PaymentService$app_tachocloudReleaseFactory create(
      PaymentApiModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    return new PaymentApiModule_PaymentService$app_tachocloudReleaseFactory(module, coroutineRetrofitProvider);
  }

  public static PaymentService paymentService$app_tachocloudRelease(PaymentApiModule instance,
      Retrofit coroutineRetrofit) {
    PaymentService paymentService = instance.paymentService$app_tachocloudRelease(coroutineRetrofit);
    // Rejecting null here stops a missing service from reaching the repository factory later.
    Preconditions.checkNotNullFromProvides(paymentService);
    return paymentService;
  }
}
