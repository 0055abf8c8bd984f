/*
 * Supplies three destinations, profile details, change password and delete account, leaving out
 * company details; the view model renders delete account as a DeleteProfileItem.
 */
package com.cyvavan.app.features.myprofile.api.impl

import com.cyvavan.app.features.myprofile.api.MyProfileDestinationProvider
import com.cyvavan.app.features.myprofile.model.MyProfileDestination
import com.cyvavan.app.features.myprofile.model.MyProfileDestination.CHANGE_PASSWORD
import com.cyvavan.app.features.myprofile.model.MyProfileDestination.DELETE_ACCOUNT
import com.cyvavan.app.features.myprofile.model.MyProfileDestination.PROFILE_DETAILS

internal class DriverMyProfileDestinationProvider :
    MyProfileDestinationProvider {

    /**
     * This order is the on-screen order, since buildState maps the list without sorting.
     */
    override fun getDestinations(): List<MyProfileDestination> {
        return listOf(
            PROFILE_DETAILS,
            CHANGE_PASSWORD,
            DELETE_ACCOUNT
        )
    }
}
