/*
 * Holds the nullable plan fields that FragmentedSubscriptionPlanAdapter reads from JSON and writes
 * back to JSON.
 */
package app.subscription.graphql

import app.subscription.graphql.type.PlanType

data class FragmentedSubscriptionPlan(
    val type: PlanType?,
    val base: Double?,
    val total: Double?,
    val currency: String?,
    val expires: Int?,
    val months: Int?
)
