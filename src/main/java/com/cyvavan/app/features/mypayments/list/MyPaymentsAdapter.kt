/*
 * Feeds a list of displayable items into a RecyclerView, picking a row delegate by item type and
 * diffing each new list off the main thread. Its view-type numbers are shared with the decoration
 * delegates.
 */
package com.cyvavan.app.features.mypayments.list

import androidx.recyclerview.widget.DiffUtil

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.changepassword.list.delegates.ButtonDelegate
import com.cyvavan.app.features.mypayments.list.delegates.ImageDelegate
import com.cyvavan.app.features.mypayments.list.delegates.NoticeDelegate

class MyPaymentsAdapter : AsyncListDifferDelegationAdapter<DisplayableItem>(DIFF) {

    object ViewType {
        const val NOTICE_TYPE = 0
        const val IMAGE_TYPE = 1
        const val BUTTON_TYPE = 2
    }

    /**
     * Each delegate is registered under a fixed number that becomes the RecyclerView view type, so
     * renumbering one here also needs the matching decoration delegate changed.
     */
    init {
        delegatesManager.run {
            addDelegate(ViewType.NOTICE_TYPE, NoticeDelegate())
            addDelegate(ViewType.IMAGE_TYPE, ImageDelegate())
            addDelegate(ViewType.BUTTON_TYPE, ButtonDelegate())
        }
    }

    private object DIFF : DiffUtil.ItemCallback<DisplayableItem>() {
        /**
         * Identity comes from itemId alone; two ImageItems always share one constant id, so a new
         * image replaces the old row instead of being inserted.
         */
        override fun areItemsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem): Boolean =
            oldItem.itemId == newItem.itemId

        /**
         * Differing itemHash values mark the row as changed and trigger a rebind.
         */
        override fun areContentsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem): Boolean =
            oldItem.itemHash == newItem.itemHash
    }
}
