/*
 * Holds one integer value tied to a date kept as a String.
 */
package com.cyvavan.app.models.dashboard.business

data class ViolationCountObject(
    val date: String,
    val value: Int
)
