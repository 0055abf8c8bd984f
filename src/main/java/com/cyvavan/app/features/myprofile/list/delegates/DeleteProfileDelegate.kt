/*
 * Adapter delegate for the delete-profile row that reuses the regular row layout and
 * MyProfileDelegate's view holder, so this row is drawn and handles clicks the same way as other
 * profile entries.
 */
package com.cyvavan.app.features.myprofile.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.tachocloud.app.R
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.myprofile.list.items.DeleteProfileItem

internal class DeleteProfileDelegate :
    AbsListItemAdapterDelegate<DeleteProfileItem, DisplayableItem, MyProfileDelegate.ViewHolder>() {

    override fun isForViewType(
        item: DisplayableItem,
        items: List<DisplayableItem>,
        position: Int
    ): Boolean {
        return item is DeleteProfileItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): MyProfileDelegate.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.holder_my_profile, parent, false)
        return MyProfileDelegate.ViewHolder(view)
    }

    override fun onBindViewHolder(
        item: DeleteProfileItem,
        holder: MyProfileDelegate.ViewHolder,
        payloads: List<Any>
    ) {
        // The holder takes any MyProfileItem, so the delete item's icon, title, destination and
        // action are bound just like a regular row; payloads are ignored.
        holder.bind(item)
    }
}
