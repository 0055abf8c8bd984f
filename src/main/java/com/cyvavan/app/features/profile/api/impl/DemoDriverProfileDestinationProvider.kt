/*
 * Supplies the six-entry demo driver menu. It starts with driver payments and buy reader and has
 * no card download entry. It then ends with the profile, settings, info and logout entries that
 * close every destination list in this package.
 */
package com.cyvavan.app.features.profile.api.impl

import com.tachocloud.app.R
import com.cyvavan.app.features.profile.api.ProfileDestinationProvider
import com.cyvavan.app.features.profile.model.ProfileDestination

class DemoDriverProfileDestinationProvider: ProfileDestinationProvider {
    /**
     * Every entry is built with named arguments, and the list is rebuilt on every read. The
     * position in the list decides the menu order, so driver payments is always first and logout
     * always last. Inserting an entry shifts everything after it.
     */
    override val profileDestinations: List<ProfileDestination>
        get() = listOf(
            ProfileDestination(
                kind = ProfileDestination.Kind.DRIVER_PAYMENTS,
                iconRes = R.drawable.ic_coins,
                labelRes = R.string.my_payments
            ),

            ProfileDestination(
                kind = ProfileDestination.Kind.BUY_READER,
                iconRes = R.drawable.ic_cart_not_selected,
                labelRes = R.string.buy_card_reader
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
