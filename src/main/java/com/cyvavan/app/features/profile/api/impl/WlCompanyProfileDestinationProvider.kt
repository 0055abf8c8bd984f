/*
 * Supplies a five-entry company menu: card download, followed by profile, settings, info and
 * logout. It has no payments entry.
 */
package com.cyvavan.app.features.profile.api.impl

import com.tachocloud.app.R
import com.cyvavan.app.features.profile.api.ProfileDestinationProvider
import com.cyvavan.app.features.profile.model.ProfileDestination

class WlCompanyProfileDestinationProvider(): ProfileDestinationProvider {
    /**
     * The list is rebuilt on each read. Its entries match WlDriverProfileDestinationProvider and
     * CompanyUserProfileDestinationProvider, though each list is declared on its own.
     */
    override val profileDestinations: List<ProfileDestination>
        get() = listOf(
            ProfileDestination(ProfileDestination.Kind.CARD_DOWNLOAD, R.drawable.ic_card_download_not_selected, R.string.title_card_download),
            ProfileDestination(ProfileDestination.Kind.MY_PROFILE, R.drawable.ic_user, R.string.my_profile),
            ProfileDestination(ProfileDestination.Kind.SETTINGS, R.drawable.ic_settings, R.string.title_settings),
            ProfileDestination(ProfileDestination.Kind.INFO, R.drawable.ic_info_filled, R.string.info),
            ProfileDestination(ProfileDestination.Kind.LOGOUT, R.drawable.ic_logout_not_selected, R.string.title_logout)
        )
}
