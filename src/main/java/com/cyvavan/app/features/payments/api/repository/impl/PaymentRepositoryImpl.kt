/*
 * Implements PaymentRepository by forwarding each operation to PaymentService and converting the
 * outcome into a Response. Every method follows the same path: start the service call, await it,
 * let getBodyOrFailure produce the Response, and map any thrown exception to Response(null,
 * exception.getFailure()). Cancellation is the one exception rethrown rather than converted, so
 * the caller's coroutine scope still cancels normally. The class keeps no state beyond the
 * injected service.
 */
package com.cyvavan.app.features.payments.api.repository.impl

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import com.cyvavan.app.features.payments.api.repository.PaymentRepository
import com.cyvavan.app.features.payments.api.services.PaymentService
import com.cyvavan.app.features.payments.models.DeletePaymentMethodResponse
import com.cyvavan.app.features.payments.models.PaymentMethodResponse
import com.cyvavan.app.features.payments.models.PaymentMethodsResponse
import com.cyvavan.app.models.braintree.BrainTreeToken
import kotlin.coroutines.cancellation.CancellationException

/**
 * paymentService is the only dependency, built from Retrofit in PaymentApiModule.
 */
class PaymentRepositoryImpl(private val paymentService: PaymentService) : PaymentRepository {

    /**
     * runCatching captures every Throwable, including CancellationException, so the recover block
     * has to single out cancellation itself.
     */
    override suspend fun deletePaymentMethod(key: String, id: String): Response<DeletePaymentMethodResponse, Failure> =
        runCatching {
            val call = paymentService.deletePaymentMethodAsync(key, id)
            // An UNEXPECTED Failure with no detail is passed to getBodyOrFailure as its fallback.
            call.await().getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        }.recover { exception ->
            if (exception is CancellationException) throw exception
            // The rethrow above escapes recover, so a cancelled await reaches the caller as
            // cancellation, never as a Failure; any other exception, for example an I/O error
            // while awaiting, becomes Response(null, exception.getFailure()).
            Response(null, exception.getFailure())
        }.getOrDefault(Response(null, Failure(Failure.Kind.UNEXPECTED, null)))

    /**
     * Same pattern as deletePaymentMethod; only the service call and response type differ.
     */
    override suspend fun getBraintreeToken(key: String): Response<BrainTreeToken, Failure> =
        runCatching {
            val call = paymentService.getBraintreeTokenAsync(key)
            call.await().getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        }.recover { exception ->
            if (exception is CancellationException) throw exception
            Response(null, exception.getFailure())
        }.getOrDefault(Response(null, Failure(Failure.Kind.UNEXPECTED, null)))


    override suspend fun getPaymentMethod(key: String): Response<PaymentMethodResponse, Failure> =
        runCatching {
            val call = paymentService.getPaymentMethodAsync(key)
            call.await().getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        }.recover { exception ->
            if (exception is CancellationException) throw exception
            Response(null, exception.getFailure())
        }.getOrDefault(Response(null, Failure(Failure.Kind.UNEXPECTED, null)))

    override suspend fun getPaymentMethods(key: String): Response<PaymentMethodsResponse, Failure> =
        runCatching {
            val call = paymentService.getPaymentMethodsAsync(key)
            call.await().getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        }.recover { exception ->
            if (exception is CancellationException) throw exception
            Response(null, exception.getFailure())
        }.getOrDefault(Response(null, Failure(Failure.Kind.UNEXPECTED, null)))

    override suspend fun postPaymentMethod(key: String, nonce: String, threeDS: Boolean): Response<PaymentMethodResponse, Failure> =
        runCatching {
            // nonce and threeDS travel together in one PaymentMethodPayload, with key passed
            // alongside.
            val call = paymentService.postPaymentMethodAsync(
                key,
                PaymentService.PaymentMethodPayload(nonce, threeDS)
            )
            call.await().getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        }.recover { exception ->
            if (exception is CancellationException) throw exception
            Response(null, exception.getFailure())
        }.getOrDefault(Response(null, Failure(Failure.Kind.UNEXPECTED, null)))

    /**
     * Activation returns PaymentMethodResponse, whereas deactivation below returns
     * DeletePaymentMethodResponse.
     */
    override suspend fun postPaymentMethodActivate(key: String, id: String): Response<PaymentMethodResponse, Failure> =
        runCatching {
            val call = paymentService.postPaymentMethodActivateAsync(key, id)
            call.await().getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        }.recover { exception ->
            if (exception is CancellationException) throw exception
            Response(null, exception.getFailure())
        }.getOrDefault(Response(null, Failure(Failure.Kind.UNEXPECTED, null)))

    override suspend fun postPaymentMethodDeactivate(key: String): Response<DeletePaymentMethodResponse, Failure> =
        runCatching {
            // Deactivation sends only key, with no payment method id.
            val call = paymentService.postPaymentMethodDeactivateAsync(key)
            call.await().getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        }.recover { exception ->
            if (exception is CancellationException) throw exception
            // Errors here come back as Response values, so callers check the Failure instead of
            // catching exceptions.
            Response(null, exception.getFailure())
        }.getOrDefault(Response(null, Failure(Failure.Kind.UNEXPECTED, null)))

}
