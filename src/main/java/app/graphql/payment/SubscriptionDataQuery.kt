/*
 * Describes a variable-free GraphQL query that fetches the authenticated user's company payment
 * data together with the list of subscription plans. Because there are no variables,
 * serializeVariables writes nothing, and every instance is interchangeable: equals and hashCode
 * depend on the class alone. SubscriptionDataAdapter builds SubscriptionDataData, whose two
 * nullable branches hold the company through FragmentedPaymentData and each plan through
 * FragmentedSubscriptionPlan.
 */
package app.graphql.payment

import app.graphql.payment.adapter.SubscriptionDataAdapter
import app.subscription.graphql.FragmentedPaymentData
import app.subscription.graphql.FragmentedSubscriptionPlan
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.json.JsonWriter

/**
 * Has no constructor parameters, so the operation carries no state of its own.
 */
class SubscriptionDataQuery : Query<SubscriptionDataQuery.SubscriptionDataData> {
  // The query has no variables to write.
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
  }

  // Adapter that reads the response data.
  public override fun adapter(): Adapter<SubscriptionDataData> =
      SubscriptionDataAdapter.obj()

  // Operation document.
  public override fun document(): String = document

  public override fun rootField(): CompiledField =
      CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

  // Operation id.
  public override fun id(): String = "6d15666c4d723a879426e63d2050dd5f7dce73c4e517c8d0ff9e98bb36f8adb3"

  /**
   * Any two SubscriptionDataQuery instances compare equal, while null or an object of another
   * class gives false.
   */
  public override fun equals(other: Any?): Boolean = (other != null && other::class == this::class)

  /**
   * Hashing the class gives every instance the same hash, which matches equals.
   */
  public override fun hashCode(): Int = this::class.hashCode()

  public override fun name(): String = "SubscriptionData"

  /**
   * Either branch can be absent on its own; when subscriptionPlans is present its elements are
   * non-null.
   */
  public data class SubscriptionDataData(
    public val authenticatedUser: AuthenticatedUserHolder?,
    public val subscriptionPlans: List<SubscriptionPlanItem>?,
  ) : Query.Data {
    public override fun toString(): String =
        "Data(authenticatedUser=$authenticatedUser, subscriptionPlans=$subscriptionPlans)"
  }

  public data class AuthenticatedUserHolder(
    public val company: SubscriptionCompany?,
  ) {
    public override fun toString(): String = "AuthenticatedUser(company=$company)"
  }

  /**
   * Mirrors RemovePaymentMethodCompany field for field but is a separate type, so values from the
   * two operations do not compare equal.
   */
  public data class SubscriptionCompany(
    public val __typename: String,
    public val fragmentedPaymentData: FragmentedPaymentData,
  ) {
    public override fun toString(): String =
        "Company(__typename=$__typename, fragmentedPaymentData=$fragmentedPaymentData)"
  }

  /**
   * Each plan keeps its __typename and wraps the plan fields in fragmentedSubscriptionPlan.
   */
  public data class SubscriptionPlanItem(
    public val __typename: String,
    public val fragmentedSubscriptionPlan: FragmentedSubscriptionPlan,
  ) {
    public override fun toString(): String =
        "SubscriptionPlan(__typename=$__typename, fragmentedSubscriptionPlan=$fragmentedSubscriptionPlan)"
  }

  public companion object SubscriptionDataQueryCompanion {
    /**
     * The same fragment text also appears in RemovePaymentMethodMutation's document. Editing a
     * fragment here leaves that copy unchanged, so both strings need the same edit to keep the
     * selected fields in step with the shared fragment types.
     */
    public val document: String =
        """query SubscriptionData { authenticatedUser { company { __typename ...FragmentedPaymentData } } subscriptionPlans { __typename ...FragmentedSubscriptionPlan } }  fragment FragmentedSubscriptionPlan on SubscriptionPlan { type base total currency expires months }  fragment FragmentedPaymentData on Company { subscriptionPlan { __typename ...FragmentedSubscriptionPlan } pendingSubscriptionPlan { __typename ...FragmentedSubscriptionPlan } subscriptionInfo { isOnTrial isTrialExpired trialExpiresAt isSubscriptionExpired subscriptionExpiresAt } paymentMethods { id type details isExpired expiresAt active } }"""
  }
}
