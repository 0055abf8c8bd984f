/*
 * Drives a RecyclerView list of DisplayableItem values, diffing updates on a background thread and
 * routing each item to the header or destination delegate. The decoration delegates also read the
 * ViewType constants, using them to choose spacing per row.
 */
package com.cyvavan.app.features.info.list

import androidx.recyclerview.widget.DiffUtil

import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.info.list.delegates.InfoDestinationDelegate
import com.cyvavan.app.features.info.list.delegates.InfoHeaderDelegate

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class InfoAdapter : AsyncListDifferDelegationAdapter<DisplayableItem>(DIFF) {

    init {
        delegatesManager.apply {
            addDelegate(ViewType.HEADER_TYPE, InfoHeaderDelegate())
            addDelegate(ViewType.DESTINATION_TYPE, InfoDestinationDelegate())
        }
    }

    object ViewType {
        const val HEADER_TYPE = 900
        const val DESTINATION_TYPE = 901
    }

    private object DIFF : DiffUtil.ItemCallback<DisplayableItem>() {

        override fun areItemsTheSame(
            oldItem: DisplayableItem,
            newItem: DisplayableItem
        ): Boolean {
            // Items match by itemId alone, so two items sharing an id count as the same row.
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
