/*
 * RecyclerView adapter for the profile list that diffs each new list off the main thread and hands
 * every row to one of three delegates by item class. The view-type numbers registered here are
 * also matched by the decoration delegates to decide which rows get spacing.
 */
package com.cyvavan.app.features.profile.list

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.profile.list.delegates.CompanyProfileInfoDelegate
import com.cyvavan.app.features.profile.list.delegates.DriverProfileInfoDelegate
import com.cyvavan.app.features.profile.list.delegates.ProfileDestinationDelegate

internal class ProfileAdapter : AsyncListDifferDelegationAdapter<DisplayableItem>(DIFF) {
    init {
        delegatesManager.addDelegate(ViewType.COMPANY_PROFILE_VIEW_TYPE, CompanyProfileInfoDelegate())
            .addDelegate(ViewType.DRIVER_PROFILE_INFO_TYPE, DriverProfileInfoDelegate())
            .addDelegate(ViewType.PROFILE_DESTINATION_TYPE, ProfileDestinationDelegate())
    }

    /**
     * These numbers must stay distinct and stable, since the decoration delegates compare against
     * them directly.
     */
    object ViewType {
        const val COMPANY_PROFILE_VIEW_TYPE = 502
        const val DRIVER_PROFILE_INFO_TYPE = 500
        const val PROFILE_DESTINATION_TYPE = 501
    }

    /**
     * A row counts as the same item when itemId matches and as unchanged when itemHash matches, so
     * an item whose hash changes is rebound in place rather than removed and reinserted.
     */
    private object DIFF : DiffUtil.ItemCallback<DisplayableItem>() {
        override fun areItemsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem) =
            oldItem.itemId == newItem.itemId

        override fun areContentsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem) =
            oldItem.itemHash == newItem.itemHash
    }
}
