/*
 * Declares the Retrofit endpoints for subscriptions and payments: listing plans and payment types,
 * deleting a payment type, paying for or switching a plan, and fetching or storing a Braintree
 * token. Each call takes apiKey as a query parameter and returns an RxJava Observable.
 */
package com.cyvavan.app.api

import com.cyvavan.app.models.braintree.BrainTreeStoreResponse
import com.cyvavan.app.models.braintree.BrainTreeToken
import com.cyvavan.app.models.payment.PlansResponse
import com.cyvavan.app.models.user.OrderResponse
import com.cyvavan.app.models.user.PaymentTypesResponse
import com.cyvavan.app.models.user.SaveAddressResponse

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PaymentService {

	@GET("api/v1/subscription-plans")
	fun plans(@Query("apiKey") apiKey: String): Observable<PlansResponse>

	@POST("api/v1/user/payment-type-delete")
	fun delete(
		@Query("apiKey") apiKey: String,
		@Query("paymentTypeId") paymentTypeId: Int
	): Observable<SaveAddressResponse>

	/**
	 * Unlike switch, paying also names the customer, and both take the plan id as a string.
	 */
	@POST("api/v1/user/pay-for-subscription")
	fun pay(
		@Query("apiKey") apiKey: String,
		@Query("subscriptionPlanId") subscriptionPlanId: String,
		@Query("customerId") customerId: Int
	): Observable<SaveAddressResponse>

	@GET("api/v1/user/payment-types")
	fun payments(@Query("apiKey") apiKey: String): Observable<PaymentTypesResponse>

	@POST("api/v1/user/set-subscription-plan")
	fun switch(
		@Query("apiKey") apiKey: String,
		@Query("subscriptionPlanId") subscriptionPlanId: String
	): Observable<OrderResponse>


	@GET("api/v1/service/braintree/token")
	fun token(@Query("apiKey") apiKey: String): Observable<BrainTreeToken>

	/**
	 * This uses the same path as token, and the map is sent as the request body.
	 */
	@POST("api/v1/service/braintree/token")
	fun storeToken(
		@Query("apiKey") apiKey: String,
		@Body jsonObject: HashMap<String, String>
	): Observable<BrainTreeStoreResponse>
}
