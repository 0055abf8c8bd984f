package app.graphql.payment

import app.graphql.adapter.AddPaymentMethodMutationDataAdapter
import app.graphql.adapter.AddPaymentMethodMutationVariablesAdapter
import app.graphql.type.AddPaymentMethodInput
import app.subscription.graphql.FragmentedPaymentData
import h2.b_2
import h2.d_2
import h2.k_2
import h2.t_2
import h2.w_2
import l2.g_2

data class AddPaymentMethodMutation(val input: AddPaymentMethodInput) : t_2<AddPaymentMethodMutation.Data> {
    override fun a(writer: g_2, customScalarAdapters: k_2) {
        AddPaymentMethodMutationVariablesAdapter.serializeVariables(writer, customScalarAdapters, this)
    }

    override fun b(): b_2<Data> = d_2.d(AddPaymentMethodMutationDataAdapter, false, 1, null)

    override fun d(): String = MutationDocument.document()

    override fun c(): String {
        return "574a1834251b0e7d632566f3831eb7ca52c69ebde160c202fa3216b23b566c85"
    }

    /**
     * Must match the operation name in the document string.
     */
    override fun name(): String {
        return "AddPaymentMethod"
    }

    data class Data(
        val addPaymentMethod: AddPaymentMethod
    ) : w_2.a_2

    /**
     * company is nullable, so a response may carry no company.
     */
    data class AddPaymentMethod(
        val company: Company?
    )

    data class Company(
        val __typename: String,
        val fragmentedPaymentData: FragmentedPaymentData
    )

    companion object MutationDocument {
        /**
         * The fragment definitions must stay in this string: the selection spreads
         * FragmentedPaymentData, which itself spreads FragmentedSubscriptionPlan, and a GraphQL
         * document must define every fragment it uses. The backslash keeps Kotlin from treating
         * $input as a string template.
         */
        fun document() = "mutation AddPaymentMethod(\$input: AddPaymentMethod!) { addPaymentMethod(input: \$input) { company { __typename ...FragmentedPaymentData } } }  fragment FragmentedSubscriptionPlan on SubscriptionPlan { type base total currency expires months }  fragment FragmentedPaymentData on Company { subscriptionPlan { __typename ...FragmentedSubscriptionPlan } pendingSubscriptionPlan { __typename ...FragmentedSubscriptionPlan } subscriptionInfo { isOnTrial isTrialExpired trialExpiresAt isSubscriptionExpired subscriptionExpiresAt } paymentMethods { id type details isExpired expiresAt active } }"
    }
}
