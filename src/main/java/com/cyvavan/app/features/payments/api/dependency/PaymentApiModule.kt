/*
 * Builds the payments network stack in two steps: paymentService turns the given Retrofit into a
 * PaymentService, and paymentRepository wraps that service in PaymentRepositoryImpl.
 */
package com.cyvavan.app.features.payments.api.dependency

import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.payments.api.repository.PaymentRepository
import com.cyvavan.app.features.payments.api.repository.impl.PaymentRepositoryImpl
import com.cyvavan.app.features.payments.api.services.PaymentService
import retrofit2.Retrofit

class PaymentApiModule {

    @FeatureScope
    internal fun paymentRepository(
        paymentService: PaymentService
    ) = PaymentRepositoryImpl(paymentService) as PaymentRepository

    @FeatureScope
    internal fun paymentService(coroutineRetrofit: Retrofit): PaymentService =
        coroutineRetrofit.create(PaymentService::class.java)

}
