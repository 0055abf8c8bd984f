package app.graphql.payment

import app.graphql.adapter.DisablePaymentMethodMutationDataAdapter
import app.graphql.adapter.DisablePaymentMethodMutationVariablesAdapter
import app.subscription.graphql.FragmentedPaymentData
import h2.b_2
import h2.d_2
import h2.k_2
import h2.t_2
import h2.w_2
import l2.g_2

data class DisablePaymentMethodMutation(
    val id: String
) : t_2<DisablePaymentMethodMutation.Data> {
    override fun a(writer: g_2, customScalarAdapters: k_2) {
        DisablePaymentMethodMutationVariablesAdapter.serializeVariables(writer, customScalarAdapters, this)
    }

    override fun b(): b_2<Data> = d_2.d(DisablePaymentMethodMutationDataAdapter, false, 1, null)

    override fun d(): String = MutationDocument.document()

    override fun c(): String {
        return "98a83d96fc5af5479a38fb6c249c6742b812bfc33bd5c6ba504b5f073897385e"
    }

    /**
     * Must match the operation name in the document string.
     */
    override fun name(): String {
        return "DisablePaymentMethod"
    }

    data class Data(
        val disablePaymentMethod: DisablePaymentMethod
    ) : w_2.a_2

    /**
     * company is nullable, so a response may carry no company.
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
         * $id is declared String!, matching the non-null id property. Both fragments are defined
         * here because the selection spreads FragmentedPaymentData, which spreads
         * FragmentedSubscriptionPlan, and GraphQL rejects a document that uses an undefined
         * fragment.
         */
        fun document() = "mutation DisablePaymentMethod(\$id: String!) { disablePaymentMethod(id: \$id) { company { __typename ...FragmentedPaymentData } } }  fragment FragmentedSubscriptionPlan on SubscriptionPlan { type base total currency expires months }  fragment FragmentedPaymentData on Company { subscriptionPlan { __typename ...FragmentedSubscriptionPlan } pendingSubscriptionPlan { __typename ...FragmentedSubscriptionPlan } subscriptionInfo { isOnTrial isTrialExpired trialExpiresAt isSubscriptionExpired subscriptionExpiresAt } paymentMethods { id type details isExpired expiresAt active } }"
    }
}
