/*
 * Describes the addPaymentMethod GraphQL mutation so Apollo can send it and parse the reply. A
 * separate variables adapter writes this object's input into the request, and a data adapter reads
 * the reply into the nested Data, AddPaymentMethod and Company classes. The company's plan, trial
 * and payment-method details arrive as one FragmentedPaymentData, the same fragment the other
 * payment mutations here select.
 */
package app.graphql.payment

import app.graphql.adapter.AddPaymentMethodMutationDataAdapter
import app.graphql.adapter.AddPaymentMethodMutationVariablesAdapter
import app.graphql.type.AddPaymentMethodInput
import app.subscription.graphql.FragmentedPaymentData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * As a data class, two instances with equal input compare equal and hash alike.
 */
data class AddPaymentMethodMutation(val input: AddPaymentMethodInput) : Mutation<AddPaymentMethodMutation.Data> {
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
        AddPaymentMethodMutationVariablesAdapter.serializeVariables(writer, customScalarAdapters, this)
    }

    override fun adapter(): Adapter<Data> = AddPaymentMethodMutationDataAdapter.obj()

    override fun document(): String = MutationDocument.document()

    override fun rootField(): CompiledField =
        CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

    override fun id(): String {
        return "574a1834251b0e7d632566f3831eb7ca52c69ebde160c202fa3216b23b566c85"
    }

    /**
     * Must match the operation name written in the document string.
     */
    override fun name(): String {
        return "AddPaymentMethod"
    }

    data class Data(
        val addPaymentMethod: AddPaymentMethod
    ) : Mutation.Data

    /**
     * company is nullable, so a reply can carry the mutation result without any company.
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
         * Escaped dollar signs keep $input a GraphQL variable instead of a Kotlin template.
         * FragmentedSubscriptionPlan is defined here because FragmentedPaymentData spreads it, and
         * GraphQL requires every fragment that is used to be defined in the document.
         */
        fun document() = "mutation AddPaymentMethod(\$input: AddPaymentMethod!) { addPaymentMethod(input: \$input) { company { __typename ...FragmentedPaymentData } } }  fragment FragmentedSubscriptionPlan on SubscriptionPlan { type base total currency expires months }  fragment FragmentedPaymentData on Company { subscriptionPlan { __typename ...FragmentedSubscriptionPlan } pendingSubscriptionPlan { __typename ...FragmentedSubscriptionPlan } subscriptionInfo { isOnTrial isTrialExpired trialExpiresAt isSubscriptionExpired subscriptionExpiresAt } paymentMethods { id type details isExpired expiresAt active } }"
    }
}
