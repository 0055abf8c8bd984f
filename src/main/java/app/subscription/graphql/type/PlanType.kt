package app.subscription.graphql.type

/**
 * The GraphQL enum of subscription plans. Lower-cased, a name is the plan type the app uses
 * ("trial", "subscription_plan_1"...). UNKNOWN__ stands for a value this app does not know.
 */
enum class PlanType(val rawValue: String) {
    TRIAL("TRIAL"),
    SUBSCRIPTION_PLAN_1("SUBSCRIPTION_PLAN_1"),
    SUBSCRIPTION_PLAN_2("SUBSCRIPTION_PLAN_2"),
    SUBSCRIPTION_PLAN_3("SUBSCRIPTION_PLAN_3"),
    UNKNOWN__("UNKNOWN__");

    companion object {
        fun safeValueOf(rawValue: String): PlanType =
            values().firstOrNull { it.rawValue == rawValue } ?: UNKNOWN__
    }
}
