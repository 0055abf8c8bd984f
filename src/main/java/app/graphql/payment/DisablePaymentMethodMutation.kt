/*
 * Describes the disablePaymentMethod GraphQL mutation, which takes a single payment-method id. The
 * variables adapter writes that id into the request, and the data adapter reads the reply into
 * Data, DisablePaymentMethod and Company. The reply brings back the company's full payment state
 * as FragmentedPaymentData, so callers can refresh plans, trial status and remaining payment
 * methods from a single response.
 */
package app.graphql.payment

import app.graphql.adapter.DisablePaymentMethodMutationDataAdapter
import app.graphql.adapter.DisablePaymentMethodMutationVariablesAdapter
import app.subscription.graphql.FragmentedPaymentData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Equality rests on id alone, so two requests for the same id compare equal.
 */
data class DisablePaymentMethodMutation(
    val id: String
) : Mutation<DisablePaymentMethodMutation.Data> {
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        DisablePaymentMethodMutationVariablesAdapter.serializeVariables(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = DisablePaymentMethodMutationDataAdapter.obj()

    override fun document(): String = MutationDocument.document()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    override fun id(): String {
        return "98a83d96fc5af5479a38fb6c249c6742b812bfc33bd5c6ba504b5f073897385e"
    }

    override fun name(): String {
        return "DisablePaymentMethod"
    }

    data class Data(
        val disablePaymentMethod: DisablePaymentMethod
    ) : Mutation.Data

    /**
     * company may be null even when the mutation field itself is present.
     */
    data class DisablePaymentMethod(
        val company: Company?
    )

    data class Company(
        val __typename: String,
        val fragmentedPaymentData: FragmentedPaymentData
    )

    companion object MutationDocument {
        /**
         * $id is declared String!, so the non-null Kotlin property matches it. Both fragment
         * definitions travel with the operation because FragmentedPaymentData depends on
         * FragmentedSubscriptionPlan.
         */
        fun document() = "mutation DisablePaymentMethod(\$id: String!) { disablePaymentMethod(id: \$id) { company { __typename ...FragmentedPaymentData } } }  fragment FragmentedSubscriptionPlan on SubscriptionPlan { type base total currency expires months }  fragment FragmentedPaymentData on Company { subscriptionPlan { __typename ...FragmentedSubscriptionPlan } pendingSubscriptionPlan { __typename ...FragmentedSubscriptionPlan } subscriptionInfo { isOnTrial isTrialExpired trialExpiresAt isSubscriptionExpired subscriptionExpiresAt } paymentMethods { id type details isExpired expiresAt active } }"
    }
}
