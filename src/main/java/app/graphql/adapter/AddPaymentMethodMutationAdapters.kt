/*
 * Turns AddPaymentMethod responses into AddPaymentMethodMutation.Data and its variables into JSON.
 * The response path is addPaymentMethod, then a possibly null company, read by a
 * TypenameFragmentAdapter that takes __typename and then rereads the same object for
 * FragmentedPaymentData; obj(true) buffers company so that reread can rewind. A missing
 * addPaymentMethod or company field is an error, while a JSON null company is allowed.
 */
package app.graphql.adapter

import app.graphql.payment.AddPaymentMethodMutation
import app.subscription.graphql.FragmentedPaymentData
import app.subscription.graphql.FragmentedPaymentDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Data of AddPaymentMethodMutation: `addPaymentMethod { company { __typename ...FragmentedPaymentData } }`. */
object AddPaymentMethodMutationDataAdapter : Adapter<AddPaymentMethodMutation.Data> by SingleFieldAdapter<AddPaymentMethodMutation.Data, AddPaymentMethodMutation.AddPaymentMethod>(
    "addPaymentMethod",
    SingleFieldAdapter<AddPaymentMethodMutation.AddPaymentMethod, AddPaymentMethodMutation.Company?>(
        "company",
        TypenameFragmentAdapter<AddPaymentMethodMutation.Company, FragmentedPaymentData>(
            FragmentedPaymentDataAdapter,
            AddPaymentMethodMutation::Company,
            { it.__typename },
            { it.fragmentedPaymentData }
        ).obj(true).nullable(),
        AddPaymentMethodMutation::AddPaymentMethod,
        { it.company }
    ).obj(),
    AddPaymentMethodMutation::Data,
    { it.addPaymentMethod }
)

/** Writes the variables of AddPaymentMethodMutation. */
object AddPaymentMethodMutationVariablesAdapter {
    fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: AddPaymentMethodMutation) {
        writer.name("input")
        // input is a nested object holding nonce and threeDS; the surrounding variables object is
        // opened and closed by the caller.
        writer.beginObject()
        writer.name("nonce").value(value.input.nonce)
        writer.name("threeDS").value(value.input.threeDS)
        writer.endObject()
    }
}
