/*
 * Holds a confirmation reply: a status string, plus optional user data and message.
 */
package com.cyvavan.app.features.register.confirm.models

data class ConfirmResponse(
    val status: String,
    val data: UserData?,
    val message: String?
)
