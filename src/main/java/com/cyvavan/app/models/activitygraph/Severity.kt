/*
 * Lists the severity levels, each paired with its lowercase hyphenated string.
 */
package com.cyvavan.app.models.activitygraph

enum class Severity(val value: String) {
    MINOR("minor"),
    SERIOUS("serious"),
    VERY_SERIOUS("very-serious"),
    MOST_SERIOUS("most-serious"),
    NONE("none")
}
