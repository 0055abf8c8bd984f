package app.subscription.graphql

/**
 * The fields of fragment FragmentedPaymentData on Company, as every payment operation selects
 * them: the current and the pending plan, the trial and subscription state, and the payment
 * methods. Every field is nullable.
 */
data class FragmentedPaymentData(
    val subscriptionPlan: SubscriptionPlan?,
    val pendingSubscriptionPlan: SubscriptionPlan?,
    val subscriptionInfo: SubscriptionInfo?,
    val paymentMethods: List<PaymentMethodItem?>?
) {
    /** A plan object: its __typename beside the FragmentedSubscriptionPlan fields. */
    data class SubscriptionPlan(
        val __typename: String,
        val plan: FragmentedSubscriptionPlan
    )

    /** Expiry times are epoch seconds. */
    data class SubscriptionInfo(
        val isOnTrial: Boolean?,
        val isTrialExpired: Boolean?,
        val trialExpiresAt: Int?,
        val isSubscriptionExpired: Boolean?,
        val subscriptionExpiresAt: Int?
    )

    data class PaymentMethodItem(
        val id: String?,
        val type: String?,
        val details: String?,
        val isExpired: Boolean?,
        val expiresAt: Int?,
        val active: Boolean?
    )
}
