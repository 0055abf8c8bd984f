/*
 * Holds a status string and an optional message, compared by value as a data class.
 */
package com.cyvavan.app.features.deleteaccount.models

data class DeleteAccountResponse(
    val status: String,
    val message: String?
)
