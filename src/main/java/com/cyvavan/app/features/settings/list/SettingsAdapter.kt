/*
 * RecyclerView adapter for the settings list that computes list diffs off the main thread and
 * hands each item to the delegate whose type check matches it.
 */
package com.cyvavan.app.features.settings.list

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.settings.list.delegates.SettingsGraphConfigurationDelegate
import com.cyvavan.app.features.settings.list.delegates.SettingsLanguageDelegate

class SettingsAdapter : AsyncListDifferDelegationAdapter<DisplayableItem>(DIFF) {
    object ViewType {
        const val SETTINGS_TYPE = 700
    }

    private object DIFF : DiffUtil.ItemCallback<DisplayableItem>() {
        /**
         * Identity is the fixed per-class itemId, so two items of the same class count as the same
         * row.
         */
        override fun areItemsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem): Boolean {
            return oldItem.itemId == newItem.itemId
        }

        /**
         * itemHash comes from the data class hashCode, so a change to any constructor property
         * triggers a rebind.
         */
        override fun areContentsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem): Boolean {
            return oldItem.itemHash == newItem.itemHash
        }
    }

    init {
        delegatesManager.apply {
            addDelegate(ViewType.SETTINGS_TYPE, SettingsLanguageDelegate())
            addDelegate(ViewType.SETTINGS_TYPE + 1, SettingsGraphConfigurationDelegate())
        }
    }
}
