/*
 * Groups dated violation counts under one key for the dashboard's driver violations.
 */
package com.cyvavan.app.models.business.dashboard

data class GenericViolationItem (
    val key: String,
    val values: List<ViolationCountObject>
)
