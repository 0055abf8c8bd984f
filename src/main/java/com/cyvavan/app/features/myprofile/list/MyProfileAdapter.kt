/*
 * Recycler adapter that computes list diffs in the background and hands each item to a delegate
 * chosen by view type: regular profile rows go to one delegate and the delete row to another.
 */
package com.cyvavan.app.features.myprofile.list

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.myprofile.list.delegates.DeleteProfileDelegate
import com.cyvavan.app.features.myprofile.list.delegates.MyProfileDelegate

internal class MyProfileAdapter : AsyncListDifferDelegationAdapter<DisplayableItem>(DIFF) {

    /**
     * These ids are the delegates' view types and are also read by the decoration delegate, so
     * changing one means changing both.
     */
    object ViewType {
        const val MY_PROFILE_TYPE = 800
        const val DELETE_PROFILE_TYPE = 801
    }

    init {
        delegatesManager.addDelegate(ViewType.MY_PROFILE_TYPE, MyProfileDelegate())
            .addDelegate(ViewType.DELETE_PROFILE_TYPE, DeleteProfileDelegate())
    }

    private object DIFF : DiffUtil.ItemCallback<DisplayableItem>() {

        /**
         * Identity is itemId, which is a constant per item class (800 or 801), while content
         * equality uses itemHash, built from each item's data-class fields.
         */
        override fun areItemsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem): Boolean {
            return oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(
            oldItem: DisplayableItem,
            newItem: DisplayableItem
        ): Boolean {
            return oldItem.itemHash == newItem.itemHash
        }
    }
}
