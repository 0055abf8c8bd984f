/*
 * List item for the delete-profile row: itemId is fixed at 801, and itemHash comes from the
 * constructor fields, so the mutable action never affects diffing.
 */
package com.cyvavan.app.features.myprofile.list.items

import com.cyvavan.app.features.myprofile.model.MyProfileDestination

internal data class DeleteProfileItem(
    override val destination: MyProfileDestination,
    override val iconId: Int,
    override val titleId: Int
) : MyProfileItem {

    companion object {
        private const val DELETE_PROFILE_TYPE = 801L
    }

    override val itemId = DELETE_PROFILE_TYPE
    override val itemHash = hashCode()
    override var action: Function1<MyProfileDestination, Unit>? = null
}
