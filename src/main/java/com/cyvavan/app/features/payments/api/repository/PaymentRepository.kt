/*
 * Declares the suspending payment operations the feature uses: deleting, fetching one or all
 * payment methods, adding one from a nonce, activating, deactivating, and fetching a Braintree
 * token. Every call takes key and returns a Response typed with a body and a Failure, so callers
 * inspect the result. PaymentRepositoryImpl supplies these over PaymentService.
 */
package com.cyvavan.app.features.payments.api.repository

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.features.payments.models.DeletePaymentMethodResponse
import com.cyvavan.app.features.payments.models.PaymentMethodResponse
import com.cyvavan.app.features.payments.models.PaymentMethodsResponse
import com.cyvavan.app.models.braintree.BrainTreeToken

interface PaymentRepository {

    suspend fun deletePaymentMethod(key: String, id: String): Response<DeletePaymentMethodResponse, Failure>

    suspend fun getBraintreeToken(key: String): Response<BrainTreeToken, Failure>

    suspend fun getPaymentMethod(key: String): Response<PaymentMethodResponse, Failure>

    suspend fun getPaymentMethods(key: String): Response<PaymentMethodsResponse, Failure>

    /**
     * The implementation packs nonce and threeDS into one PaymentMethodPayload.
     */
    suspend fun postPaymentMethod(key: String, nonce: String, threeDS: Boolean): Response<PaymentMethodResponse, Failure>

    suspend fun postPaymentMethodActivate(key: String, id: String): Response<PaymentMethodResponse, Failure>

    /**
     * Deactivation takes no id and shares its response type with deletion.
     */
    suspend fun postPaymentMethodDeactivate(key: String): Response<DeletePaymentMethodResponse, Failure>
}
