package app.graphql.payment

import app.graphql.adapter.PatchSubscriptionMutationDataAdapter
import app.graphql.adapter.PatchSubscriptionMutationVariablesAdapter
import app.graphql.type.ChangePlanInput
import app.subscription.graphql.FragmentedPaymentData
import h2.b_2
import h2.d_2
import h2.k_2
import h2.t_2
import h2.w_2
import l2.g_2

data class PatchSubscriptionMutation(
    val input: ChangePlanInput
) : t_2<PatchSubscriptionMutation.Data> {

    override fun a(writer: g_2, customScalarAdapters: k_2) {
        PatchSubscriptionMutationVariablesAdapter.serializeVariables(writer, customScalarAdapters, this)
    }

    override fun b(): b_2<Data> = d_2.d(PatchSubscriptionMutationDataAdapter, false, 1, null)

    override fun d(): String = MutationDocument.document()

    override fun c(): String {
        return "f429c7f8bc67b67f905235f24a00b77441090ef93cd8ab475a1619a54dd0b47e"
    }

    /**
     * Must match the operation name in the document string.
     */
    override fun name(): String {
        return "PatchSubscription"
    }

    data class Data(
        val changePlan: ChangePlan
    ) : w_2.a_2

    /**
     * company is nullable, so a response may carry no company.
     */
    data class ChangePlan(
        val company: Company?
    )

    data class Company(
        val __typename: String,
        val fragmentedPaymentData: FragmentedPaymentData
    )

    companion object MutationDocument {
        /**
         * The operation is named PatchSubscription but its root field is changePlan, so Data holds
         * changePlan. Both fragment definitions must stay appended because the selection spreads
         * FragmentedPaymentData.
         */
        fun document() = "mutation PatchSubscription(\$input: ChangePlan!) { changePlan(input: \$input) { company { __typename ...FragmentedPaymentData } } }  fragment FragmentedSubscriptionPlan on SubscriptionPlan { type base total currency expires months }  fragment FragmentedPaymentData on Company { subscriptionPlan { __typename ...FragmentedSubscriptionPlan } pendingSubscriptionPlan { __typename ...FragmentedSubscriptionPlan } subscriptionInfo { isOnTrial isTrialExpired trialExpiresAt isSubscriptionExpired subscriptionExpiresAt } paymentMethods { id type details isExpired expiresAt active } }"
    }
}
