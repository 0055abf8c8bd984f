/*
 * Groups a list of plans with a current string; data-class equality compares both fields.
 */
package com.cyvavan.app.models.payment

data class PlansResponse (
    val plans: List<Plan>,
    val current: String
)
