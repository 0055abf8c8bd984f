/*
 * Regular profile row item: every instance shares itemId 800, and itemHash is computed once from
 * destination, icon and title, leaving out the settable action.
 */
package com.cyvavan.app.features.myprofile.list.items

import com.cyvavan.app.features.myprofile.model.MyProfileDestination

internal data class MyProfileItemImpl(
    override val destination: MyProfileDestination,
    override val iconId: Int,
    override val titleId: Int
) : MyProfileItem {

    companion object {
        private const val PROFILE_TYPE = 800L
    }

    override val itemId = PROFILE_TYPE
    override val itemHash = hashCode()
    override var action: Function1<MyProfileDestination, Unit>? = null
}
