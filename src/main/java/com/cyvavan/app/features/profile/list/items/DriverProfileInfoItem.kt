/*
 * List item carrying driver profile data under fixed id 500.
 */
package com.cyvavan.app.features.profile.list.items

import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.profile.model.ProfileData

data class DriverProfileInfoItem(val driverData: ProfileData.Driver) : DisplayableItem {
    override val itemId = DRIVER_PROFILE_INFO_ID
    /**
     * Data-class hash, computed once from driverData at construction.
     */
    override val itemHash: Int = hashCode()

    companion object {
        const val DRIVER_PROFILE_INFO_ID = 500L
    }
}
