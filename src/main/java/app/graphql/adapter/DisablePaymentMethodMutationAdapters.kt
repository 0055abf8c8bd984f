/*
 * Reads the DisablePaymentMethod result into DisablePaymentMethodMutation.Data and writes the
 * single id variable. The response is unwrapped field by field: disablePaymentMethod must be
 * present, its company may be null, and a present company is read twice, once for __typename and
 * once, after rewinding the obj(true) buffer, for FragmentedPaymentData.
 */
package app.graphql.adapter

import app.graphql.payment.DisablePaymentMethodMutation
import app.subscription.graphql.FragmentedPaymentData
import app.subscription.graphql.FragmentedPaymentDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Data of DisablePaymentMethodMutation: `disablePaymentMethod { company { __typename ...FragmentedPaymentData } }`. */
object DisablePaymentMethodMutationDataAdapter : Adapter<DisablePaymentMethodMutation.Data> by SingleFieldAdapter<DisablePaymentMethodMutation.Data, DisablePaymentMethodMutation.DisablePaymentMethod>(
    "disablePaymentMethod",
    SingleFieldAdapter<DisablePaymentMethodMutation.DisablePaymentMethod, DisablePaymentMethodMutation.Company?>(
        "company",
        TypenameFragmentAdapter<DisablePaymentMethodMutation.Company, FragmentedPaymentData>(
            FragmentedPaymentDataAdapter,
            DisablePaymentMethodMutation::Company,
            { it.__typename },
            { it.fragmentedPaymentData }
        ).obj(true).nullable(),
        DisablePaymentMethodMutation::DisablePaymentMethod,
        { it.company }
    ).obj(),
    DisablePaymentMethodMutation::Data,
    { it.disablePaymentMethod }
)

/** Writes the variables of DisablePaymentMethodMutation. */
object DisablePaymentMethodMutationVariablesAdapter {
    fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: DisablePaymentMethodMutation) {
        // Only id is sent, as a top-level name in the variables object the caller has already
        // opened.
        writer.name("id").value(value.id)
    }
}
