/*
 * Describes a GraphQL mutation named PatchSubscription that calls the changePlan field with a
 * ChangePlanInput. The variables adapter writes that input into the request, and the data adapter
 * reads the reply into Data, ChangePlan and Company. The company comes back as the shared
 * FragmentedPaymentData, so its current and pending plans, subscription info and payment methods
 * can be refreshed from one reply.
 */
package app.graphql.payment

import app.graphql.adapter.PatchSubscriptionMutationDataAdapter
import app.graphql.adapter.PatchSubscriptionMutationVariablesAdapter
import app.graphql.type.ChangePlanInput
import app.subscription.graphql.FragmentedPaymentData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

data class PatchSubscriptionMutation(
    val input: ChangePlanInput
) : Mutation<PatchSubscriptionMutation.Data> {

    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        PatchSubscriptionMutationVariablesAdapter.serializeVariables(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = PatchSubscriptionMutationDataAdapter.obj()

    override fun document(): String = MutationDocument.document()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    override fun id(): String {
        return "f429c7f8bc67b67f905235f24a00b77441090ef93cd8ab475a1619a54dd0b47e"
    }

    /**
     * The operation name PatchSubscription differs from the field it calls, so Data's changePlan
     * property follows the response field rather than this name.
     */
    override fun name(): String {
        return "PatchSubscription"
    }

    data class Data(
        val changePlan: ChangePlan
    ) : Mutation.Data

    /**
     * company is nullable, so the plan change can return without any company data.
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
         * The GraphQL input type is ChangePlan, matching the ChangePlanInput Kotlin type that the
         * variables adapter serializes. The escaped dollar signs keep $input a GraphQL variable.
         */
        fun document() = "mutation PatchSubscription(\$input: ChangePlan!) { changePlan(input: \$input) { company { __typename ...FragmentedPaymentData } } }  fragment FragmentedSubscriptionPlan on SubscriptionPlan { type base total currency expires months }  fragment FragmentedPaymentData on Company { subscriptionPlan { __typename ...FragmentedSubscriptionPlan } pendingSubscriptionPlan { __typename ...FragmentedSubscriptionPlan } subscriptionInfo { isOnTrial isTrialExpired trialExpiresAt isSubscriptionExpired subscriptionExpiresAt } paymentMethods { id type details isExpired expiresAt active } }"
    }
}
