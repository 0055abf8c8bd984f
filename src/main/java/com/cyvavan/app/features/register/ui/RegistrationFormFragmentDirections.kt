/*
 * Builds NavDirections objects for the two navigation actions that lead from the registration form
 * to the language and country screens.
 */
package com.cyvavan.app.features.register.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tachocloud.app.R

/**
 * The private constructor leaves only the companion's factory functions for callers to use.
 */
class RegistrationFormFragmentDirections private constructor() {
    companion object {
        fun actionRegistrationFormFragmentToRegistrationLanguageFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_registrationFormFragment_to_registrationLanguageFragment)

        fun actionRegistrationFormFragmentToRegistrationCountryFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_registrationFormFragment_to_registrationCountryFragment)
    }
}
