/*
 * Carries a date range, a grouping interval string and two load flags.
 */
package com.cyvavan.app.models.activities

data class ActivityRequest(
    val dateRange: Range,
    val groupByInterval: String,
    val loadComments: Boolean,
    val loadStyles: Boolean
)
