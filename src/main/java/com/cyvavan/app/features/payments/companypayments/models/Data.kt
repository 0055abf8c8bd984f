/*
 * Error code and its message, carried inside a token response.
 */
package com.cyvavan.app.features.payments.companypayments.models

data class Data(
    val errorCode : Int,
    val errorMsg : String
)
