package app.graphql.payment

import app.graphql.adapter.ChangeDefaultPaymentMethodMutationDataAdapter
import app.graphql.adapter.ChangeDefaultPaymentMethodMutationVariablesAdapter
import app.subscription.graphql.FragmentedPaymentData
import h2.b_2
import h2.d_2
import h2.k_2
import h2.t_2
import h2.w_2
import l2.g_2

data class ChangeDefaultPaymentMethodMutation(
    val id: String,
    val nonce: String
) : t_2<ChangeDefaultPaymentMethodMutation.Data> {
    override fun a(writer: g_2, customScalarAdapters: k_2) {
        ChangeDefaultPaymentMethodMutationVariablesAdapter.serializeVariables(writer, customScalarAdapters, this)
    }

    override fun b(): b_2<Data> = d_2.d(ChangeDefaultPaymentMethodMutationDataAdapter, false, 1, null)

    override fun d(): String = MutationDocument.document()

    override fun c(): String {
        return "e76ba44b6c237e50fc2cb9920f6cb1d7d46dfc000e4be2319c5e26ba49d7965e"
    }

    /**
     * Must match the operation name in the document string.
     */
    override fun name(): String {
        return "ChangeDefaultPaymentMethod"
    }

    data class Data(
        val changeDefaultPaymentMethod: ChangeDefaultPaymentMethod
    ) : w_2.a_2

    /**
     * company is nullable, so a response may carry no company.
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
         * Both variables are declared String!, matching the non-null id and nonce properties. Both
         * fragment definitions are appended because the selection spreads FragmentedPaymentData,
         * which spreads FragmentedSubscriptionPlan, and a GraphQL document must define every
         * fragment it uses.
         */
        fun document() = "mutation ChangeDefaultPaymentMethod(\$id: String!, \$nonce: String!) { changeDefaultPaymentMethod(id: \$id, nonce: \$nonce) { company { __typename ...FragmentedPaymentData } } }  fragment FragmentedSubscriptionPlan on SubscriptionPlan { type base total currency expires months }  fragment FragmentedPaymentData on Company { subscriptionPlan { __typename ...FragmentedSubscriptionPlan } pendingSubscriptionPlan { __typename ...FragmentedSubscriptionPlan } subscriptionInfo { isOnTrial isTrialExpired trialExpiresAt isSubscriptionExpired subscriptionExpiresAt } paymentMethods { id type details isExpired expiresAt active } }"
    }
}
