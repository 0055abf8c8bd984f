/*
 * Declares the Retrofit endpoints for fetching a Braintree client token and for listing, reading,
 * activating, deactivating, deleting and creating payment methods. Every call sends the key as the
 * apiKey query parameter. Every call returns a Deferred wrapping a Retrofit Response, so callers
 * await it in a coroutine and read the HTTP status themselves instead of catching an exception for
 * error codes.
 */
package com.cyvavan.app.features.payments.api.services

import androidx.annotation.Keep
import com.cyvavan.app.features.payments.models.DeletePaymentMethodResponse
import com.cyvavan.app.features.payments.models.PaymentMethodResponse
import com.cyvavan.app.features.payments.models.PaymentMethodsResponse
import com.cyvavan.app.models.braintree.BrainTreeToken
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentService {

	@GET("api/v1/service/braintree/token")
	fun getBraintreeTokenAsync(@Query("apiKey") key: String): Deferred<Response<BrainTreeToken>>

	@GET("api/v1/payment-method/list")
	fun getPaymentMethodsAsync(@Query("apiKey") key: String): Deferred<Response<PaymentMethodsResponse>>

	@GET("api/v1/payment-method")
	fun getPaymentMethodAsync(@Query("apiKey") key: String): Deferred<Response<PaymentMethodResponse>>

	/**
	 * Activation and deletion pick the method through the id query parameter, while deactivation
	 * sends no id.
	 */
	@POST("api/v1/payment-method/activate")
	fun postPaymentMethodActivateAsync(@Query("apiKey") key: String,
		@Query("id") id: String): Deferred<Response<PaymentMethodResponse>>

	@POST("api/v1/payment-method/deactivate")
	fun postPaymentMethodDeactivateAsync(@Query("apiKey") key: String): Deferred<Response<DeletePaymentMethodResponse>>

	@DELETE("api/v1/payment-method")
	fun deletePaymentMethodAsync(@Query("apiKey") key: String,
		@Query("id") id: String): Deferred<Response<DeletePaymentMethodResponse>>

	@POST("api/v1/payment-method")
	fun postPaymentMethodAsync(
		@Query("apiKey") key: String,
		@Body payload: PaymentMethodPayload): Deferred<Response<PaymentMethodResponse>>

	/**
	 * Sent as the JSON body of postPaymentMethodAsync; Keep stops shrinking from renaming or
	 * removing the fields the serializer reads.
	 */
	@Keep
	data class PaymentMethodPayload(
		val nonce: String,
		val threeDS: Boolean
	)
}
