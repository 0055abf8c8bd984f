/*
 * Describes a GraphQL mutation that removes a payment method by id and reads back the owning
 * company's payment data. The variables adapter writes id as the $id variable, and
 * RemovePaymentMethodDataAdapter parses the response into a chain of three types:
 * RemovePaymentMethodMutationData, then RemovePaymentMethodPayload, then
 * RemovePaymentMethodCompany. The company's fields are carried in the FragmentedPaymentData
 * fragment. That fragment's text, and the text of the FragmentedSubscriptionPlan fragment it
 * spreads, is appended to the document so that the server receives every fragment the operation
 * references.
 */
package app.graphql.payment

import app.graphql.payment.adapter.RemovePaymentMethodDataAdapter
import app.graphql.payment.adapter.RemovePaymentMethodVariablesAdapter
import app.subscription.graphql.FragmentedPaymentData
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * id names the payment method to remove and is the only value compared in equals and hashCode.
 */
class RemovePaymentMethodMutation(val id: String) :
  Mutation<RemovePaymentMethodMutation.RemovePaymentMethodMutationData> {
  // Writes the operation variables.
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    RemovePaymentMethodVariablesAdapter.serializeVariables(writer, customScalarAdapters, this@RemovePaymentMethodMutation)
  }

  // Adapter that reads the response data.
  public override fun adapter(): Adapter<RemovePaymentMethodMutationData> = RemovePaymentMethodDataAdapter.obj()

  // Operation document.
  public override fun document(): String = document

  /**
   * Roots the response at data on the Mutation type, unlike the two queries, which root at Query.
   */
  public override fun rootField(): CompiledField =
      CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()

  // Operation id.
  public override fun id(): String = "00e73d1148246e4ebe4e14a8f84f81acf1a49acb2a14f773c4f872a21bfd6254"

  /**
   * Equal when the id strings match; the type check first rejects any other operation, even one
   * holding the same id.
   */
  public override fun equals(other: Any?): Boolean {
    if(this === other) return true
    if (other !is RemovePaymentMethodMutation)return false

    if (id != other.id) return false

    return true
  }

  /**
   * Folds in only id's hash, so the value equals id.hashCode() and stays consistent with equals.
   */
  public override fun hashCode(): Int {
    var result = 0
    result = 31 * result + id.hashCode()
    return result
  }

  public override fun name(): String = "RemovePaymentMethod"

  public override fun toString(): String = "RemovePaymentMethodMutation(id=$id)"

  /**
   * removePaymentMethod is non-null, but the company inside it is nullable, so a removal result
   * may carry no company.
   */
  public data class RemovePaymentMethodMutationData(
    public val removePaymentMethod: RemovePaymentMethodPayload,
  ) : Mutation.Data {
    public override fun toString(): String = "Data(removePaymentMethod=$removePaymentMethod)"
  }

  public data class RemovePaymentMethodPayload(
    public val company: RemovePaymentMethodCompany?,
  ) {
    public override fun toString(): String = "RemovePaymentMethod(company=$company)"
  }

  /**
   * __typename is requested beside the fragment spread; the fragment's fields sit in
   * fragmentedPaymentData rather than as direct properties.
   */
  public data class RemovePaymentMethodCompany(
    public val __typename: String,
    public val fragmentedPaymentData: FragmentedPaymentData,
  ) {
    public override fun toString(): String =
        "Company(__typename=$__typename, fragmentedPaymentData=$fragmentedPaymentData)"
  }

  public companion object RemovePaymentMethodMutationCompanion {
    /**
     * The raw string uses ${'$'} to emit a literal dollar sign, since a bare $id would be read as
     * Kotlin interpolation.
     */
    public val document: String =
        """mutation RemovePaymentMethod(${'$'}id: String!) { removePaymentMethod(id: ${'$'}id) { company { __typename ...FragmentedPaymentData } } }  fragment FragmentedSubscriptionPlan on SubscriptionPlan { type base total currency expires months }  fragment FragmentedPaymentData on Company { subscriptionPlan { __typename ...FragmentedSubscriptionPlan } pendingSubscriptionPlan { __typename ...FragmentedSubscriptionPlan } subscriptionInfo { isOnTrial isTrialExpired trialExpiresAt isSubscriptionExpired subscriptionExpiresAt } paymentMethods { id type details isExpired expiresAt active } }"""
  }
}
