/*
 * RecyclerView adapter that shows the company details form from a list of DisplayableItem, with a
 * delegate chosen for each item kind. AsyncListDiffer computes list changes in the background.
 * Rows are matched by itemId, and then only the fields each row kind can change are compared. The
 * ViewType ids link these delegates to the decoration delegates registered in the module.
 */
package com.cyvavan.app.features.companydetails.list

import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.changepassword.list.delegates.ButtonDelegate
import com.cyvavan.app.features.changepassword.list.items.ButtonItem
import com.cyvavan.app.features.companydetails.list.delegates.FirstInputDelegate
import com.cyvavan.app.features.companydetails.list.delegates.SpinnerDelegate
import com.cyvavan.app.features.profiledetails.list.delegates.InputDelegate
import com.cyvavan.app.features.profiledetails.list.items.IInputItem

class CompanyDetailsAdapter : AsyncListDifferDelegationAdapter<DisplayableItem>(DIFF) {

    init {
        // Each delegate's isForViewType decides which items it takes, and the fixed ids let
        // decorations recognise rows by view type.
        delegatesManager
                .addDelegate(ViewType.INPUT_TYPE, InputDelegate())
                .addDelegate(ViewType.FIRST_INPUT_TYPE, FirstInputDelegate())
                .addDelegate(ViewType.SPINNER_TYPE, SpinnerDelegate())
                .addDelegate(ViewType.BUTTON_TYPE,
                        ButtonDelegate()
                )
    }

    private object DIFF : DiffUtil.ItemCallback<DisplayableItem>() {

        override fun areItemsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem) =
                oldItem.itemId == newItem.itemId

        /**
         * For input rows only error and hintId count, so other changes to an input item cause no
         * rebind; buttons compare only isEnabled; any other pair, including two different kinds
         * with the same itemId, falls back to itemHash.
         */
        override fun areContentsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem) = if (oldItem is IInputItem && newItem is IInputItem) {
            oldItem.error == newItem.error && oldItem.hintId == newItem.hintId
        } else if (oldItem is ButtonItem && newItem is ButtonItem) {
            oldItem.isEnabled == newItem.isEnabled
        } else {
            oldItem.itemHash == newItem.itemHash
        }
    }

    /**
     * Ids must be unique across delegates; FIRST_INPUT_TYPE and BUTTON_TYPE are also matched by
     * the decoration delegates.
     */
    object ViewType {
        const val INPUT_TYPE = 2
        const val BUTTON_TYPE = 3
        const val SPINNER_TYPE = 7
        const val FIRST_INPUT_TYPE = 8
    }

}
