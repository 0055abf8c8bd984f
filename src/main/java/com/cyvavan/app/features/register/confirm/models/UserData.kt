/*
 * Holds a user's name and e-mail, as nested in ConfirmResponse.
 */
package com.cyvavan.app.features.register.confirm.models

data class UserData(
    val name: String,
    val email: String
)
