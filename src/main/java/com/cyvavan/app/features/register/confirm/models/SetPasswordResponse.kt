/*
 * Holds a set-password reply; Moshi maps the JSON key user_type to userType.
 */
package com.cyvavan.app.features.register.confirm.models

import com.squareup.moshi.Json

data class SetPasswordResponse(
    val status: String,
    @Json(name = "user_type") val userType: String?,
    val message: String?
)
