/*
 * Supplies a CompanyPaymentsRepository by passing a CompanyPaymentsService to the module's
 * paymentRepository$app_tachocloudRelease method. The constructor and create only keep references,
 * so no service is requested until get() runs. The static method then rejects a null result.
 */
package com.cyvavan.app.features.payments.companypayments.api.dependency;

import com.cyvavan.app.features.payments.companypayments.api.repository.CompanyPaymentsRepository;
import com.cyvavan.app.features.payments.companypayments.api.services.CompanyPaymentsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompanyPaymentsApiModule_PaymentRepository$app_tachocloudReleaseFactory implements Factory<CompanyPaymentsRepository> {
  private final CompanyPaymentsApiModule module;

  private final Provider<CompanyPaymentsService> companyPaymentsServiceProvider;

  public CompanyPaymentsApiModule_PaymentRepository$app_tachocloudReleaseFactory(
      CompanyPaymentsApiModule module,
      Provider<CompanyPaymentsService> companyPaymentsServiceProvider) {
    this.module = module;
    this.companyPaymentsServiceProvider = companyPaymentsServiceProvider;
  }

  @Override
  public CompanyPaymentsRepository get() {
    // This factory caches nothing, and each get() pulls a service and asks the module again. Both
    // components wrap it in DoubleCheck, so in practice this runs once per component.
    return paymentRepository$app_tachocloudRelease(module, companyPaymentsServiceProvider.get());
  }

  public static CompanyPaymentsApiModule_PaymentRepository$app_tachocloudReleaseFactory create(
      CompanyPaymentsApiModule module,
      Provider<CompanyPaymentsService> companyPaymentsServiceProvider) {
    return new CompanyPaymentsApiModule_PaymentRepository$app_tachocloudReleaseFactory(module, companyPaymentsServiceProvider);
  }

  public static CompanyPaymentsRepository paymentRepository$app_tachocloudRelease(
      CompanyPaymentsApiModule instance, CompanyPaymentsService companyPaymentsService) {
    // A null from the module throws NullPointerException here, so a caller of this method gets a
    // non-null repository or an exception.
    return Preconditions.checkNotNullFromProvides(instance.paymentRepository$app_tachocloudRelease(companyPaymentsService));
  }
}
