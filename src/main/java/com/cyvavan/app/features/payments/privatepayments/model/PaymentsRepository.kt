/*
 * Wraps one Apollo GraphQL client and exposes each subscription and payment-method backend call as
 * a suspend function that builds the operation, executes it and returns the raw ApolloResponse.
 * Callers must check the response's errors and data themselves, since nothing here inspects them.
 * Every call shares the server URL and headers fixed when the client is built.
 */
package com.cyvavan.app.features.payments.privatepayments.model

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.ApolloResponse
import com.apollographql.apollo3.api.Optional
import com.cyvavan.app.App
import app.graphql.payment.AddPaymentMethodMutation
import app.graphql.payment.BrainTreeTokenQuery
import app.graphql.payment.ChangeDefaultPaymentMethodMutation
import app.graphql.payment.DisablePaymentMethodMutation
import app.graphql.payment.PatchSubscriptionMutation
import app.graphql.payment.PaymentMethodNonceQuery
import app.graphql.payment.RemovePaymentMethodMutation
import app.graphql.payment.SubscriptionDataQuery
import app.graphql.type.AddPaymentMethodInput
import app.graphql.type.ChangePlanInput

class PaymentsRepository {

    /**
     * The client is built once per repository, and the API key is read at that moment, so a later
     * key change needs a new repository. "graphql" is appended to the tachocloud.server property
     * with no separator, so that value must end with a slash.
     */
    private val apolloClient = ApolloClient.Builder()
        .serverUrl(System.getProperty("tachocloud.server")?.let { it + "graphql" } ?: "https://backend.example/graphql")
        .addHttpHeader("apiKey", App.instance.userPreferencesComponent.userPreferences.getApiKey())
        .addHttpHeader("X-TCH-App-Name", "sample-app")
        .build()

    suspend fun getPaymentsData(): ApolloResponse<SubscriptionDataQuery.SubscriptionDataData> {
        return apolloClient.query(SubscriptionDataQuery()).execute()
    }

    suspend fun getBraintreeToken(): ApolloResponse<BrainTreeTokenQuery.Data> {
        return apolloClient.query(BrainTreeTokenQuery()).execute()
    }

    suspend fun getPaymentMethodNonce(paymentMethodId: String): ApolloResponse<PaymentMethodNonceQuery.PaymentMethodNonceData> {
        return apolloClient.query(PaymentMethodNonceQuery(paymentMethodId)).execute()
    }

    suspend fun addPaymentMethod(paymentMethod: AddPaymentMethodInput): ApolloResponse<AddPaymentMethodMutation.Data> {
        return apolloClient.mutation(AddPaymentMethodMutation(paymentMethod)).execute()
    }

    /**
     * The id and nonce default to Optional.Absent, which leaves those fields out of the
     * ChangePlanInput instead of sending null; pass Optional.Present to include one.
     */
    suspend fun changeSubscriptionPlan(
        paymentMethodId: Optional<String?> = Optional.Absent,
        paymentMethodNonce: Optional<String?> = Optional.Absent,
        subscriptionPlanId: String
    ): ApolloResponse<PatchSubscriptionMutation.Data> {
        // The arguments are positional, so their order must follow the ChangePlanInput
        // constructor: plan id, then method id, then nonce.
        val changePlanInput = ChangePlanInput(
            subscriptionPlanId,
            paymentMethodId,
            paymentMethodNonce
        )
        return apolloClient.mutation(PatchSubscriptionMutation(changePlanInput)).execute()
    }

    suspend fun enablePaymentMethod(
        paymentMethodId: String,
        nonce: String
    ): ApolloResponse<ChangeDefaultPaymentMethodMutation.Data> {
        return apolloClient.mutation(ChangeDefaultPaymentMethodMutation(paymentMethodId, nonce)).execute()
    }

    suspend fun disablePaymentMethod(paymentMethodId: String): ApolloResponse<DisablePaymentMethodMutation.Data> {
        return apolloClient.mutation(DisablePaymentMethodMutation(paymentMethodId)).execute()
    }

    suspend fun removePaymentMethod(paymentMethodId: String): ApolloResponse<RemovePaymentMethodMutation.RemovePaymentMethodMutationData> {
        return apolloClient.mutation(RemovePaymentMethodMutation(paymentMethodId)).execute()
    }

}
