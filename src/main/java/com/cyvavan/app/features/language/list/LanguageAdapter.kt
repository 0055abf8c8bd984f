/*
 * List adapter for the language rows that hands each item to LanguageDelegate and computes list
 * changes asynchronously with DIFF.
 */
package com.cyvavan.app.features.language.list

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.language.list.delegates.LanguageDelegate

class LanguageAdapter : AsyncListDifferDelegationAdapter<DisplayableItem>(DIFF) {

    init {
        delegatesManager.addDelegate(ViewType.LANGUAGE_VIEW_TYPE, LanguageDelegate())
    }

    object ViewType {

        /**
         * Shared key for LanguageDelegate here and LanguageDecorationDelegate's decoration lookup.
         */
        const val LANGUAGE_VIEW_TYPE = 600
    }

    private object DIFF : DiffUtil.ItemCallback<DisplayableItem>() {

        /**
         * Rows match by itemId; a matched row is redrawn only when its itemHash differs.
         */
        override fun areItemsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem) =
            oldItem.itemId == newItem.itemId

        override fun areContentsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem) =
            oldItem.itemHash == newItem.itemHash
    }
}
