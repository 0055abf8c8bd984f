/*
 * An integer count tied to a date string, listed in GenericViolationItem values.
 */
package com.cyvavan.app.models.business.dashboard

data class ViolationCountObject (
    val date: String,
    val value: Int
)
