/*
 * Holds a status string and a message string, with data-class equality.
 */
package com.cyvavan.app.models

data class PushTokenResponse(
    val status: String,
    val message: String
)
