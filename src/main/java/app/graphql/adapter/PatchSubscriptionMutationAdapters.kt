/*
 * Reads the changePlan result into PatchSubscriptionMutation.Data and writes the input of the plan
 * change. The response nests changePlan, a nullable company, and that company's __typename plus
 * FragmentedPaymentData, read from the rewindable obj(true) buffer. The variables side writes one
 * input object whose optional fields depend on their Optional wrappers.
 */
package app.graphql.adapter

import app.graphql.payment.PatchSubscriptionMutation
import app.subscription.graphql.FragmentedPaymentData
import app.subscription.graphql.FragmentedPaymentDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.Optional

/** Data of PatchSubscriptionMutation: `changePlan { company { __typename ...FragmentedPaymentData } }`. */
object PatchSubscriptionMutationDataAdapter : Adapter<PatchSubscriptionMutation.Data> by SingleFieldAdapter<PatchSubscriptionMutation.Data, PatchSubscriptionMutation.ChangePlan>(
    "changePlan",
    SingleFieldAdapter<PatchSubscriptionMutation.ChangePlan, PatchSubscriptionMutation.Company?>(
        "company",
        TypenameFragmentAdapter<PatchSubscriptionMutation.Company, FragmentedPaymentData>(
            FragmentedPaymentDataAdapter,
            PatchSubscriptionMutation::Company,
            { it.__typename },
            { it.fragmentedPaymentData }
        ).obj(true).nullable(),
        PatchSubscriptionMutation::ChangePlan,
        { it.company }
    ).obj(),
    PatchSubscriptionMutation::Data,
    { it.changePlan }
)

/** Writes the variables of PatchSubscriptionMutation. */
object PatchSubscriptionMutationVariablesAdapter {
    fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PatchSubscriptionMutation) {
        val input = value.input
        writer.name("input")
        writer.beginObject()
        // The plan id is written every time; only the two payment fields may be left out.
        writer.name("subscriptionPlanId").value(input.subscriptionPlanId)
        // An Absent field is left out; a Present null is sent as null.
        (input.paymentMethodId as? Optional.Present)?.let {
            // Example: paymentMethodId Present("pm1") with paymentMethodNonce Absent gives input
            // with subscriptionPlanId and paymentMethodId "pm1", and no nonce key at all.
            writer.name("paymentMethodId")
            // NullableStringAdapter writes JSON null when the present value is null.
            NullableStringAdapter.toJson(writer, customScalarAdapters, it.value)
        }
        (input.paymentMethodNonce as? Optional.Present)?.let {
            writer.name("paymentMethodNonce")
            NullableStringAdapter.toJson(writer, customScalarAdapters, it.value)
        }
        // Closes input only; the outer variables object belongs to the caller.
        writer.endObject()
    }
}
