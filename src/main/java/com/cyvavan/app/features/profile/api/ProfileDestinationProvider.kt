/*
 * Contract for supplying the ordered list of profile menu destinations.
 */
package com.cyvavan.app.features.profile.api

import com.cyvavan.app.features.profile.model.ProfileDestination

interface ProfileDestinationProvider {
    val profileDestinations: List<ProfileDestination>
}
