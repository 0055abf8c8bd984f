/*
 * Supplies a CompanyPaymentsService by handing a Retrofit to the module's
 * paymentService$app_tachocloudRelease method. The Retrofit is read from coroutineRetrofitProvider
 * only when get() runs, and the static method throws on a null result.
 */
package com.cyvavan.app.features.payments.companypayments.api.dependency;

import retrofit2.Retrofit;

import com.cyvavan.app.features.payments.companypayments.api.services.CompanyPaymentsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompanyPaymentsApiModule_PaymentService$app_tachocloudReleaseFactory implements Factory<CompanyPaymentsService> {
  private final CompanyPaymentsApiModule module;

  private final Provider<Retrofit> coroutineRetrofitProvider;

  public CompanyPaymentsApiModule_PaymentService$app_tachocloudReleaseFactory(
      CompanyPaymentsApiModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    this.module = module;
    this.coroutineRetrofitProvider = coroutineRetrofitProvider;
  }

  @Override
  public CompanyPaymentsService get() {
    // Each call fetches a Retrofit and asks the module again. Reuse of one service comes from the
    // DoubleCheck wrapper the components put around this factory, not from here.
    return paymentService$app_tachocloudRelease(module, coroutineRetrofitProvider.get());
  }

  public static CompanyPaymentsApiModule_PaymentService$app_tachocloudReleaseFactory create(
      CompanyPaymentsApiModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    return new CompanyPaymentsApiModule_PaymentService$app_tachocloudReleaseFactory(module, coroutineRetrofitProvider);
  }

  public static CompanyPaymentsService paymentService$app_tachocloudRelease(
      CompanyPaymentsApiModule instance, Retrofit coroutineRetrofit) {
    // Throws NullPointerException if the module returns null, before the service reaches the
    // repository factory.
    return Preconditions.checkNotNullFromProvides(instance.paymentService$app_tachocloudRelease(coroutineRetrofit));
  }
}
