/*
 * Maps a violation's severity id 1 to 4 to rising Severity levels; any other id yields NONE.
 */
@file:JvmName("ViolationKt")

package com.cyvavan.app.models.activitygraph

fun Violation.severity() = when (this.severityId) {
    1 -> Severity.MINOR
    2 -> Severity.SERIOUS
    3 -> Severity.VERY_SERIOUS
    4 -> Severity.MOST_SERIOUS
    else -> Severity.NONE
}
