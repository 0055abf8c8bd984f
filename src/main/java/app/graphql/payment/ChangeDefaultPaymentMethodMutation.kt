/*
 * Describes the changeDefaultPaymentMethod GraphQL mutation, which takes a payment-method id and a
 * nonce. The variables adapter writes both strings from this object into the request, and the data
 * adapter reads the reply into Data, ChangeDefaultPaymentMethod and Company. The company's plan,
 * pending plan, trial state and payment methods come back as one FragmentedPaymentData, shared
 * with the add, disable and patch mutations.
 */
package app.graphql.payment

import app.graphql.adapter.ChangeDefaultPaymentMethodMutationDataAdapter
import app.graphql.adapter.ChangeDefaultPaymentMethodMutationVariablesAdapter
import app.subscription.graphql.FragmentedPaymentData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Data class equality covers both id and nonce, so requests that differ in either one are
 * distinct.
 */
data class ChangeDefaultPaymentMethodMutation(
    val id: String,
    val nonce: String
) : Mutation<ChangeDefaultPaymentMethodMutation.Data> {
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        ChangeDefaultPaymentMethodMutationVariablesAdapter.serializeVariables(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = ChangeDefaultPaymentMethodMutationDataAdapter.obj()

    override fun document(): String = MutationDocument.document()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    override fun id(): String {
        return "e76ba44b6c237e50fc2cb9920f6cb1d7d46dfc000e4be2319c5e26ba49d7965e"
    }

    override fun name(): String {
        return "ChangeDefaultPaymentMethod"
    }

    data class Data(
        val changeDefaultPaymentMethod: ChangeDefaultPaymentMethod
    ) : Mutation.Data

    /**
     * company is nullable, so callers must handle a reply that holds no company.
     */
    data class ChangeDefaultPaymentMethod(
        val company: Company?
    )

    data class Company(
        val __typename: String,
        val fragmentedPaymentData: FragmentedPaymentData
    )

    companion object MutationDocument {
        /**
         * Both variables are declared String!, matching the non-null Kotlin properties, and the
         * escaped dollar signs stop Kotlin string templating. FragmentedSubscriptionPlan is
         * included because FragmentedPaymentData spreads it, and GraphQL needs every used fragment
         * defined in the document.
         */
        fun document() = "mutation ChangeDefaultPaymentMethod(\$id: String!, \$nonce: String!) { changeDefaultPaymentMethod(id: \$id, nonce: \$nonce) { company { __typename ...FragmentedPaymentData } } }  fragment FragmentedSubscriptionPlan on SubscriptionPlan { type base total currency expires months }  fragment FragmentedPaymentData on Company { subscriptionPlan { __typename ...FragmentedSubscriptionPlan } pendingSubscriptionPlan { __typename ...FragmentedSubscriptionPlan } subscriptionInfo { isOnTrial isTrialExpired trialExpiresAt isSubscriptionExpired subscriptionExpiresAt } paymentMethods { id type details isExpired expiresAt active } }"
    }
}
