/*
 * Holds the confirmation form's entered values and their error messages, and decides whether the
 * form may be submitted.
 */
package com.cyvavan.app.features.register.confirm.models

data class ConfirmRegisterModel(
    val fullName: String? = null,
    val errorFullName: String? = null,
    val email: String? = null,
    val errorEmail: String? = null,
    val password: String? = null,
    val errorPassword: String? = null,
    val confirmPassword: String? = null,
    val errorConfirmPassword: String? = null,
    val isComplyingPrivacy: Boolean = false
) {
    /**
     * True only when both passwords are non-empty and equal and privacy is accepted; name, email
     * and error fields are ignored.
     */
    fun isValid(): Boolean =
        this.password.isNullOrEmpty().not() &&
                this.confirmPassword.isNullOrEmpty().not() &&
                this.password == this.confirmPassword &&
                this.isComplyingPrivacy

}
