/*
 * One profile menu entry: a kind with icon and label resources.
 */
package com.cyvavan.app.features.profile.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ProfileDestination(
    val kind: Kind,
    @DrawableRes
    val iconRes: Int,
    @StringRes
    val labelRes: Int
) {

    /**
     * Outside the constructor, so equals and hashCode ignore it and copy() resets it to null.
     */
    var action: ((Kind) -> Unit)? = null

    enum class Kind {
        CARD_DOWNLOAD,
        COMPANY_PAYMENTS,
        DRIVER_PAYMENTS,
        BUY_READER,
        MY_PROFILE,
        SETTINGS,
        INFO,
        LOGOUT
    }
}
