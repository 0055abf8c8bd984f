/*
 * List item wrapping one profile destination; every instance shares id 501.
 */
package com.cyvavan.app.features.profile.list.items

import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.profile.model.ProfileDestination

data class ProfileDestinationItem(val destination: ProfileDestination) : DisplayableItem {
    override val itemId = PROFILE_DESTINATION_ID
    /**
     * The hash ignores the destination's action, which lies outside its constructor.
     */
    override val itemHash: Int = hashCode()

    companion object {
        const val PROFILE_DESTINATION_ID = 501L
    }
}
