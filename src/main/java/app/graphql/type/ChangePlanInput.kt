package app.graphql.type

import com.apollographql.apollo3.api.Optional

/** Input of mutation PatchSubscription (changePlan). An Absent field is left out of the input. */
data class ChangePlanInput(
    val subscriptionPlanId: String,
    val paymentMethodId: Optional<String?> = Optional.Absent,
    val paymentMethodNonce: Optional<String?> = Optional.Absent
)
