/*
 * Holds the registration form's state: the entered values, a per-field error message for each
 * value, the chosen user kind and the privacy consent flag. It also derives whether the form may
 * be submitted. The rule set depends on userKind, and the business rules add a required
 * companyName. Phone is entered but never required, and none of the error fields affect validity.
 */
package com.cyvavan.app.features.register.models

data class RegisterModel(
    val userKind: UserKind = UserKind.PRIVATE,
    val companyName: String? = null,
    val errorCompanyName: String? = null,
    val fullName: String? = null,
    val errorFullName: String? = null,
    val email: String? = null,
    val errorEmail: String? = null,
    val phone: String? = null,
    val errorPhone: String? = null,
    val language: String? = null,
    val errorLanguage: String? = null,
    val country: String? = null,
    val errorCountry: String? = null,
    val isComplyingPrivacy: Boolean = false,
) {

    /**
     * Picks the rule set from userKind. For example, a BUSINESS model with every personal field
     * filled and consent given but companyName empty yields false, while the same values as
     * PRIVATE yield true.
     */
    val isValid: Boolean
        get() = when (userKind) {
            UserKind.PRIVATE -> privateUserValid
            UserKind.BUSINESS -> businessUserValid
        }

    /**
     * Empty strings count as missing, but a string of only spaces passes. The checks run in order
     * and stop at the first failure, which ends with the consent flag.
     */
    private val privateUserValid: Boolean
        get() {
            if (fullName.isNullOrEmpty()) {
                return false
            }
            if (email.isNullOrEmpty()) {
                return false
            }
            if (language.isNullOrEmpty()) {
                return false
            }
            if (country.isNullOrEmpty()) {
                return false
            }
            if (!isComplyingPrivacy) {
                return false
            }
            return true
        }

    /**
     * Applies the same checks as privateUserValid, with a non-empty companyName checked first.
     */
    private val businessUserValid: Boolean
        get() {
            if (companyName.isNullOrEmpty()) {
                return false
            }
            if (fullName.isNullOrEmpty()) {
                return false
            }
            if (email.isNullOrEmpty()) {
                return false
            }
            if (language.isNullOrEmpty()) {
                return false
            }
            if (country.isNullOrEmpty()) {
                return false
            }
            if (!isComplyingPrivacy) {
                return false
            }
            return true
        }

    enum class UserKind(val value: String) {
        PRIVATE("private"),
        BUSINESS("business")
    }
}
