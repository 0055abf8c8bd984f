/*
 * Common shape of profile rows: a target destination, icon and title resource ids, and a settable
 * click action.
 */
package com.cyvavan.app.features.myprofile.list.items

import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.myprofile.model.MyProfileDestination

internal interface MyProfileItem : DisplayableItem {
    val destination: MyProfileDestination
    val iconId: Int
    val titleId: Int
    var action: Function1<MyProfileDestination, Unit>?
}
