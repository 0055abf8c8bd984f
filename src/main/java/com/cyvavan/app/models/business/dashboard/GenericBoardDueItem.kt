/*
 * Puts a list of DueObjects key-value pairs under one group name.
 */
package com.cyvavan.app.models.business.dashboard

data class GenericBoardDueItem (
    val name: String,
    val items: List<DueObjects>
)
