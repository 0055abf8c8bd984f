/*
 * Supplies the profile menu entries as an ordered list. Each entry pairs a destination kind with
 * an icon and a title resource, so a screen can draw the menu straight from this list.
 */
package com.cyvavan.app.features.profile.api.impl

import com.tachocloud.app.R
import com.cyvavan.app.features.profile.api.ProfileDestinationProvider
import com.cyvavan.app.features.profile.model.ProfileDestination

class WlPaymentDriverProfileDestinationProvider : ProfileDestinationProvider {

    /**
     * The getter builds a new list on each read. Every caller gets the same six entries in a fixed
     * order, with logout last.
     */
    override val profileDestinations: List<ProfileDestination> get() {
        return listOf(
            ProfileDestination(ProfileDestination.Kind.CARD_DOWNLOAD, R.drawable.ic_card_download_not_selected, R.string.title_card_download),
            ProfileDestination(ProfileDestination.Kind.DRIVER_PAYMENTS, R.drawable.ic_coins, R.string.my_payments),
            ProfileDestination(ProfileDestination.Kind.MY_PROFILE, R.drawable.ic_user, R.string.my_profile),
            ProfileDestination(ProfileDestination.Kind.SETTINGS, R.drawable.ic_settings, R.string.title_settings),
            ProfileDestination(ProfileDestination.Kind.INFO, R.drawable.ic_info, R.string.info),
            ProfileDestination(ProfileDestination.Kind.LOGOUT, R.drawable.ic_logout_not_selected, R.string.title_logout)
        )
    }
}
