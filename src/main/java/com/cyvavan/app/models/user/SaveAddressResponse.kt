/*
 * Holds a status string and an error string, both non-null.
 */
package com.cyvavan.app.models.user

data class SaveAddressResponse(
    val status:String,
    val error:String
)
