/*
 * Supplies a fixed menu of five profile destinations, each pairing a destination kind with an icon
 * resource and a label resource. The menu order is the order the entries are declared, from card
 * download first to logout last. There are no payments or buy reader entries.
 */
package com.cyvavan.app.features.profile.api.impl

import com.tachocloud.app.R
import com.cyvavan.app.features.profile.api.ProfileDestinationProvider
import com.cyvavan.app.features.profile.model.ProfileDestination

class CompanyDriverProfileDestinationProvider : ProfileDestinationProvider {

    /**
     * This is a getter rather than a stored value, so the list is rebuilt on every read. Callers
     * comparing results should compare contents, not identity.
     */
    override val profileDestinations: List<ProfileDestination>
        get() = listOf(
            ProfileDestination(
                kind = ProfileDestination.Kind.CARD_DOWNLOAD,
                iconRes = R.drawable.ic_card_download_not_selected,
                labelRes = R.string.title_card_download
            ),
            ProfileDestination(
                kind = ProfileDestination.Kind.MY_PROFILE,
                iconRes = R.drawable.ic_user,
                labelRes = R.string.my_profile
            ),
            ProfileDestination(
                kind = ProfileDestination.Kind.SETTINGS,
                iconRes = R.drawable.ic_settings,
                labelRes = R.string.title_settings
            ),
            ProfileDestination(
                kind = ProfileDestination.Kind.INFO,
                iconRes = R.drawable.ic_info_filled,
                labelRes = R.string.info
            ),
            ProfileDestination(
                kind = ProfileDestination.Kind.LOGOUT,
                iconRes = R.drawable.ic_logout_not_selected,
                labelRes = R.string.title_logout
            )
        )
}
