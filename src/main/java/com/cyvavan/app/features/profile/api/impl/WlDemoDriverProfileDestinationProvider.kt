/*
 * Supplies the shortest menu here, with four entries: profile, settings, info and logout. It has
 * no card download, payments or buy reader entries.
 */
package com.cyvavan.app.features.profile.api.impl

import com.tachocloud.app.R
import com.cyvavan.app.features.profile.api.ProfileDestinationProvider
import com.cyvavan.app.features.profile.model.ProfileDestination

class WlDemoDriverProfileDestinationProvider: ProfileDestinationProvider {
    /**
     * The list is recomputed on each read. These same four entries, in this order, end every
     * destination list in this package.
     */
    override val profileDestinations: List<ProfileDestination>
        get() = listOf(
            ProfileDestination(ProfileDestination.Kind.MY_PROFILE, R.drawable.ic_user, R.string.my_profile),
            ProfileDestination(ProfileDestination.Kind.SETTINGS, R.drawable.ic_settings, R.string.title_settings),
            ProfileDestination(ProfileDestination.Kind.INFO, R.drawable.ic_info_filled, R.string.info),
            ProfileDestination(ProfileDestination.Kind.LOGOUT, R.drawable.ic_logout_not_selected, R.string.title_logout)
        )
}
