/*
 * Pairs one string key with an integer value; several dashboard models hold lists of these.
 */
package com.cyvavan.app.models.dashboard.business

data class DueObjects(
    val key: String,
    val value: Int
)
