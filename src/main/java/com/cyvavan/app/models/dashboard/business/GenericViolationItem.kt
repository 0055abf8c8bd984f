/*
 * Pairs a key with its list of ViolationCountObject values.
 */
package com.cyvavan.app.models.dashboard.business

data class GenericViolationItem(
    val key: String,
    val values: List<ViolationCountObject>
)
