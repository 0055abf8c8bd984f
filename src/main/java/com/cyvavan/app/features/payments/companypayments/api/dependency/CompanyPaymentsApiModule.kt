/*
 * Builds the feature's network layer: the shared Retrofit instance is turned into a
 * CompanyPaymentsService, and that service is wrapped in CompanyPaymentsRepositoryImpl. Callers
 * get the repository interface, not the implementation.
 */
package com.cyvavan.app.features.payments.companypayments.api.dependency

import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.payments.companypayments.api.repository.CompanyPaymentsRepository
import com.cyvavan.app.features.payments.companypayments.api.repository.impl.CompanyPaymentsRepositoryImpl
import com.cyvavan.app.features.payments.companypayments.api.services.CompanyPaymentsService
import retrofit2.Retrofit

class CompanyPaymentsApiModule {

    @FeatureScope
    internal fun paymentRepository(companyPaymentsService: CompanyPaymentsService): CompanyPaymentsRepository =
        CompanyPaymentsRepositoryImpl(companyPaymentsService)

    /**
     * Retrofit.create generates the service from its annotations. The service returns Deferred, so
     * this Retrofit needs a call adapter that can produce one.
     */
    @FeatureScope
    internal fun paymentService(coroutineRetrofit: Retrofit): CompanyPaymentsService =
        coroutineRetrofit.create(CompanyPaymentsService::class.java)
}
