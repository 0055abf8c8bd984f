/*
 * Reads the RemovePaymentMethod result into RemovePaymentMethodMutationData and writes its id
 * variable. The path is removePaymentMethod, then the payload's company, then __typename and
 * FragmentedPaymentData from that company. company may be JSON null; a missing removePaymentMethod
 * or company field throws through checkFieldNotMissing. obj(true) buffers each company so
 * TypenameFragmentAdapter can rewind after __typename and read the fragment from the object's
 * start.
 */
package app.graphql.payment.adapter

import app.graphql.adapter.SingleFieldAdapter
import app.graphql.adapter.TypenameFragmentAdapter
import app.graphql.payment.RemovePaymentMethodMutation
import app.subscription.graphql.FragmentedPaymentData
import app.subscription.graphql.FragmentedPaymentDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Data of RemovePaymentMethod: `removePaymentMethod { company { __typename ...FragmentedPaymentData } }`. */
object RemovePaymentMethodDataAdapter : Adapter<RemovePaymentMethodMutation.RemovePaymentMethodMutationData> by SingleFieldAdapter<RemovePaymentMethodMutation.RemovePaymentMethodMutationData, RemovePaymentMethodMutation.RemovePaymentMethodPayload>(
    "removePaymentMethod",
    SingleFieldAdapter<RemovePaymentMethodMutation.RemovePaymentMethodPayload, RemovePaymentMethodMutation.RemovePaymentMethodCompany?>(
        "company",
        TypenameFragmentAdapter<RemovePaymentMethodMutation.RemovePaymentMethodCompany, FragmentedPaymentData>(
            FragmentedPaymentDataAdapter,
            RemovePaymentMethodMutation::RemovePaymentMethodCompany,
            { it.__typename },
            { it.fragmentedPaymentData }
        ).obj(true).nullable(),
        RemovePaymentMethodMutation::RemovePaymentMethodPayload,
        { it.company }
    ).obj(),
    RemovePaymentMethodMutation::RemovePaymentMethodMutationData,
    { it.removePaymentMethod }
)

/** Writes the variables of RemovePaymentMethod. */
object RemovePaymentMethodVariablesAdapter {
    fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RemovePaymentMethodMutation) {
        // Writes only id, at the top level of the variables object the caller has opened and will
        // close.
        writer.name("id").value(value.id)
    }
}
