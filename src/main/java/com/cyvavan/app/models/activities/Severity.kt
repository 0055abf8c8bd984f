/*
 * Lists severity levels, each paired with its lowercase, hyphenated string value.
 */
package com.cyvavan.app.models.activities

enum class Severity(val value: String) {
    MINOR("minor"),
    SERIOUS("serious"),
    VERY_SERIOUS("very-serious"),
    MOST_SERIOUS("most-serious"),
    NONE("none")
}
