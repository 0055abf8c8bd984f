/*
 * Builds argument-free navigation directions for the form's two outgoing actions: to the phone
 * screen and to the country screen.
 */
package com.cyvavan.app.features.persondata

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tachocloud.app.R

/**
 * With the constructor private, the companion functions are the only way in.
 */
class PersonDataFormFragmentDirections private constructor() {
  companion object {
    fun actionPersonDataFormFragmentToPersonDataPhoneFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_personDataFormFragment_to_personDataPhoneFragment)

    fun actionPersonDataFormFragmentToPersonDataCountryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_personDataFormFragment_to_personDataCountryFragment)
  }
}
