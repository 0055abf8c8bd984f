/*
 * Describes one GraphQL query that sends a single string variable and reads back an optional
 * string. The client takes the document, id and name from here, writes the variables through
 * PaymentMethodNonceVariablesAdapter and parses the response with PaymentMethodNonceDataAdapter
 * into PaymentMethodNonceData. Equality, hashing and toString depend only on input.
 */
package app.graphql.payment

import app.graphql.payment.adapter.PaymentMethodNonceDataAdapter
import app.graphql.payment.adapter.PaymentMethodNonceVariablesAdapter
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * The input value is sent as the $input variable, which the document passes as the token argument
 * of paymentMethodNonce.
 */
class PaymentMethodNonceQuery(val input: String) :
  Query<PaymentMethodNonceQuery.PaymentMethodNonceData> {
  // Writes the operation variables.
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    PaymentMethodNonceVariablesAdapter.serializeVariables(writer, customScalarAdapters, this@PaymentMethodNonceQuery)
  }

  // Adapter that reads the response data.
  public override fun adapter(): Adapter<PaymentMethodNonceData> = PaymentMethodNonceDataAdapter.obj()

  // Operation document.
  public override fun document(): String = document

  /**
   * Roots the response at a field named data of the Query type, matching the operation kind.
   */
  public override fun rootField(): CompiledField =
      CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

  // Operation id.
  public override fun id(): String = "d7ce41abf3d25ebe90bd561356bfc976dae931906b598d1fb74f5a22471aead5"

  /**
   * Two queries are equal when their input strings match: PaymentMethodNonceQuery("a") equals any
   * other PaymentMethodNonceQuery("a").
   */
  public override fun equals(other: Any?): Boolean {
    if(this === other) return true
    if (other !is PaymentMethodNonceQuery)return false

    if (input != other.input) return false

    return true
  }

  /**
   * Starts at 0 and folds in input's hash once, so the result is 31 * 0 + input.hashCode(), which
   * keeps it consistent with equals.
   */
  public override fun hashCode(): Int {
    var result = 0
    result = 31 * result + input.hashCode()
    return result
  }

  public override fun name(): String = "PaymentMethodNonce"

  public override fun toString(): String = "PaymentMethodNonceQuery(input=$input)"

  /**
   * The field is nullable, so callers have to handle a response that carries no value.
   */
  public data class PaymentMethodNonceData(
    public val paymentMethodNonce: String?,
  ) : Query.Data {
    public override fun toString(): String = "Data(paymentMethodNonce=$paymentMethodNonce)"
  }

  public companion object PaymentMethodNonceQueryCompanion {
    /**
     * The \$ escapes keep literal dollar signs for the GraphQL variable instead of Kotlin string
     * interpolation.
     */
    public val document: String = "query PaymentMethodNonce(\$input: String!) { paymentMethodNonce(token: \$input) }"
  }
}
