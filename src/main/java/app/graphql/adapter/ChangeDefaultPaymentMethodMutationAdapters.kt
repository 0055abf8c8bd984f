/*
 * Maps ChangeDefaultPaymentMethod responses to ChangeDefaultPaymentMethodMutation.Data and writes
 * its variables. Reading goes changeDefaultPaymentMethod, then company, which may be JSON null but
 * not absent, then __typename and the FragmentedPaymentData fields from a rewound copy of company
 * buffered by obj(true). Writing runs the same adapters in the other direction through each field
 * getter.
 */
package app.graphql.adapter

import app.graphql.payment.ChangeDefaultPaymentMethodMutation
import app.subscription.graphql.FragmentedPaymentData
import app.subscription.graphql.FragmentedPaymentDataAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

/** Data of ChangeDefaultPaymentMethodMutation: `changeDefaultPaymentMethod { company { __typename ...FragmentedPaymentData } }`. */
object ChangeDefaultPaymentMethodMutationDataAdapter : Adapter<ChangeDefaultPaymentMethodMutation.Data> by SingleFieldAdapter<ChangeDefaultPaymentMethodMutation.Data, ChangeDefaultPaymentMethodMutation.ChangeDefaultPaymentMethod>(
    "changeDefaultPaymentMethod",
    SingleFieldAdapter<ChangeDefaultPaymentMethodMutation.ChangeDefaultPaymentMethod, ChangeDefaultPaymentMethodMutation.Company?>(
        "company",
        TypenameFragmentAdapter<ChangeDefaultPaymentMethodMutation.Company, FragmentedPaymentData>(
            FragmentedPaymentDataAdapter,
            ChangeDefaultPaymentMethodMutation::Company,
            { it.__typename },
            { it.fragmentedPaymentData }
        ).obj(true).nullable(),
        ChangeDefaultPaymentMethodMutation::ChangeDefaultPaymentMethod,
        { it.company }
    ).obj(),
    ChangeDefaultPaymentMethodMutation::Data,
    { it.changeDefaultPaymentMethod }
)

/** Writes the variables of ChangeDefaultPaymentMethodMutation. */
object ChangeDefaultPaymentMethodMutationVariablesAdapter {
    fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChangeDefaultPaymentMethodMutation) {
        // id and nonce sit directly in the caller's variables object, with no input wrapper as in
        // AddPaymentMethod, and id is written first.
        writer.name("id").value(value.id)
        writer.name("nonce").value(value.nonce)
    }
}
