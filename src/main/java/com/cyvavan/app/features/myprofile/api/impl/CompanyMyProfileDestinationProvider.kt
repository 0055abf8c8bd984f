/*
 * Supplies all four profile destinations, from company details to delete account; the view model
 * keeps this order, so delete account is the last row.
 */
package com.cyvavan.app.features.myprofile.api.impl

import com.cyvavan.app.features.myprofile.api.MyProfileDestinationProvider
import com.cyvavan.app.features.myprofile.model.MyProfileDestination
import com.cyvavan.app.features.myprofile.model.MyProfileDestination.CHANGE_PASSWORD
import com.cyvavan.app.features.myprofile.model.MyProfileDestination.COMPANY_DETAILS
import com.cyvavan.app.features.myprofile.model.MyProfileDestination.DELETE_ACCOUNT
import com.cyvavan.app.features.myprofile.model.MyProfileDestination.PROFILE_DETAILS

internal class CompanyMyProfileDestinationProvider :
    MyProfileDestinationProvider {

    /**
     * Returns a new list per call; reordering it reorders the screen's rows.
     */
    override fun getDestinations(): List<MyProfileDestination> {
        return listOf(
            COMPANY_DETAILS,
            PROFILE_DETAILS,
            CHANGE_PASSWORD,
            DELETE_ACCOUNT
        )
    }
}
