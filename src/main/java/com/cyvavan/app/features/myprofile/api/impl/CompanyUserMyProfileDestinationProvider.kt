/*
 * Supplies two destinations, profile details and change password, and leaves out company details
 * and delete account.
 */
package com.cyvavan.app.features.myprofile.api.impl

import com.cyvavan.app.features.myprofile.api.MyProfileDestinationProvider
import com.cyvavan.app.features.myprofile.model.MyProfileDestination
import com.cyvavan.app.features.myprofile.model.MyProfileDestination.CHANGE_PASSWORD
import com.cyvavan.app.features.myprofile.model.MyProfileDestination.PROFILE_DETAILS

internal class CompanyUserMyProfileDestinationProvider :
    MyProfileDestinationProvider {

    /**
     * The view model maps this list in order without sorting.
     */
    override fun getDestinations(): List<MyProfileDestination> {
        return listOf(
            PROFILE_DETAILS,
            CHANGE_PASSWORD
        )
    }
}
