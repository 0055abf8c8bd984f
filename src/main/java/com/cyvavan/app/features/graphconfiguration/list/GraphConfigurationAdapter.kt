/*
 * Displays the graph configuration list as a mix of row types, each rendered by its own adapter
 * delegate, while list updates are diffed off the main thread by the async differ. DIFF first
 * matches rows by itemId and then decides per item class which fields count as content, so only
 * rows whose shown data changed are rebound.
 */
package com.cyvavan.app.features.graphconfiguration.list

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.changepassword.list.delegates.ButtonDelegate
import com.cyvavan.app.features.graphconfiguration.list.items.GraphConfigurationCheckbox
import com.cyvavan.app.features.graphconfiguration.list.items.graphCheckboxAdapterDelegate
import com.cyvavan.app.features.graphconfiguration.list.items.GraphConfigurationMinutes
import com.cyvavan.app.features.graphconfiguration.list.items.graphMinutesAdapterDelegate
import com.cyvavan.app.features.graphconfiguration.list.items.GraphConfigurationSectionTitle
import com.cyvavan.app.features.graphconfiguration.list.items.graphSectionTitleAdapterDelegate
import com.cyvavan.app.features.graphconfiguration.list.items.GraphConfigurationText
import com.cyvavan.app.features.graphconfiguration.list.items.graphTextAdapterDelegate
import com.cyvavan.app.features.graphconfiguration.list.items.GraphConfigurationTime
import com.cyvavan.app.features.graphconfiguration.list.items.graphTimeAdapterDelegate
import com.cyvavan.app.features.graphconfiguration.list.items.GraphConfigurationTitle
import com.cyvavan.app.features.graphconfiguration.list.items.graphTitleAdapterDelegate

class GraphConfigurationAdapter :
    AsyncListDifferDelegationAdapter<DisplayableItem>(DIFF) {

    init {
        // Each delegate is registered under a fixed view type, and 105 and 106 equal the ID
        // constants of the checkbox and minutes items. A number used twice would make addDelegate
        // reject the registration, so any new row type needs a free value.
        delegatesManager
            .addDelegate(105, graphCheckboxAdapterDelegate())
            .addDelegate(103, graphSectionTitleAdapterDelegate())
            .addDelegate(102, graphTextAdapterDelegate())
            .addDelegate(104, graphTimeAdapterDelegate())
            .addDelegate(101, graphTitleAdapterDelegate())
            .addDelegate(106, graphMinutesAdapterDelegate())
            .addDelegate(3, ButtonDelegate())
    }

    object DIFF : DiffUtil.ItemCallback<DisplayableItem>() {
        override fun areItemsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem): Boolean {
            // With the default itemId, every item of one class shares the same id. For example,
            // two checkboxes both have 105, so identity is decided per class unless the caller
            // passes its own itemId.
            return oldItem.itemId == newItem.itemId
        }

        override fun areContentsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem): Boolean {
            // Only the fields a row displays are compared, and the action lambdas are left out, so
            // a fresh callback alone never causes a rebind.
            return if (oldItem is GraphConfigurationCheckbox && newItem is GraphConfigurationCheckbox) {
                oldItem.titleId == newItem.titleId
                        && oldItem.isChecked == newItem.isChecked
            } else if (oldItem is GraphConfigurationTitle && newItem is GraphConfigurationTitle) {
                oldItem.titleId == newItem.titleId
            } else if (oldItem is GraphConfigurationText && newItem is GraphConfigurationText) {
                oldItem.textId == newItem.textId
            } else if (oldItem is GraphConfigurationTime && newItem is GraphConfigurationTime) {
                oldItem.titleId == newItem.titleId && oldItem.time == newItem.time
            } else if (oldItem is GraphConfigurationSectionTitle && newItem is GraphConfigurationSectionTitle) {
                oldItem.sectionTitleId == newItem.sectionTitleId
            } else if (oldItem is GraphConfigurationMinutes && newItem is GraphConfigurationMinutes) {
                // Only titleId is compared here, so a list whose only difference is the minutes
                // value or values counts as unchanged and does not rebind the row.
                oldItem.titleId == newItem.titleId
            } else {
                // Any other pair, including ButtonDelegate's items and two items of different
                // classes, falls back to comparing itemHash.
                oldItem.itemHash == newItem.itemHash
            }
        }
    }
}
