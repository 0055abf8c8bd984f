/*
 * A string key paired with an integer value, used by due items and risk scores.
 */
package com.cyvavan.app.models.business.dashboard

data class DueObjects (
    val key: String,
    val value: Int
)
