/*
 * Reads the PaymentMethodNonce query result and writes its variable. The data is one field,
 * paymentMethodNonce, which must be present but may be JSON null, giving a null string.
 */
package app.graphql.payment.adapter

import app.graphql.adapter.SingleFieldAdapter
import app.graphql.payment.PaymentMethodNonceQuery
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonWriter

/** Data of PaymentMethodNonce: `paymentMethodNonce`, which may be null. */
object PaymentMethodNonceDataAdapter : Adapter<PaymentMethodNonceQuery.PaymentMethodNonceData> by SingleFieldAdapter<PaymentMethodNonceQuery.PaymentMethodNonceData, String?>(
    "paymentMethodNonce",
    NullableStringAdapter,
    PaymentMethodNonceQuery::PaymentMethodNonceData,
    { it.paymentMethodNonce }
)

/** Writes the variables of PaymentMethodNonce. */
object PaymentMethodNonceVariablesAdapter {
    fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PaymentMethodNonceQuery) {
        // input is written as a single value under its name, not as a nested object.
        writer.name("input").value(value.input)
    }
}
