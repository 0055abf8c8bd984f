/*
 * Shows the profile details list by choosing a row delegate for each item type, with new lists
 * diffed off the main thread through AsyncListDifferDelegationAdapter.
 */
package com.cyvavan.app.features.profiledetails.list

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.changepassword.list.delegates.ButtonDelegate
import com.cyvavan.app.features.changepassword.list.delegates.TitleDelegate
import com.cyvavan.app.features.changepassword.list.items.ButtonItem
import com.cyvavan.app.features.companydetails.list.delegates.SpinnerDelegate
import com.cyvavan.app.features.profiledetails.list.delegates.InputDelegate
import com.cyvavan.app.features.profiledetails.list.items.InputItem

class ProfileDetailsAdapter : AsyncListDifferDelegationAdapter<DisplayableItem>(DIFF) {

    private object DIFF : DiffUtil.ItemCallback<DisplayableItem>() {

        override fun areItemsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem) = oldItem.itemId == newItem.itemId

        /**
         * An InputItem compares only its error, so a changed value with the same error counts as
         * unchanged and is not rebound. A ButtonItem compares only isEnabled, and any other pair
         * compares itemHash.
         */
        override fun areContentsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem) = when {
            oldItem is InputItem && newItem is InputItem -> oldItem.error == newItem.error
            oldItem is ButtonItem && newItem is ButtonItem -> oldItem.isEnabled == newItem.isEnabled
            else -> oldItem.itemHash == newItem.itemHash
        }
    }

    /**
     * These integer view types must match ViewType, since the decoration delegates compare against
     * those constants. Changing one without the other gives rows the wrong spacing.
     */
    init {
        delegatesManager
            .addDelegate(1, TitleDelegate())
            .addDelegate(2, InputDelegate())
            .addDelegate(3, ButtonDelegate())
            .addDelegate(4, SpinnerDelegate())
    }

    object ViewType {
        const val TITLE_TYPE = 1
        const val INPUT_TYPE = 2
        const val BUTTON_TYPE = 3
        const val SPINNER_TYPE = 4
    }
}
