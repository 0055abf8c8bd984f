/*
 * Backs the customer support list. AsyncListDiffer uses DIFF to diff item lists on a background
 * thread, and each item is drawn by whichever registered delegate claims it.
 */
package com.cyvavan.app.features.customersupport.list

import androidx.recyclerview.widget.DiffUtil
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.customersupport.list.delegates.CustomerSupportMessageDelegate
import com.cyvavan.app.features.customersupport.list.delegates.CustomerSupportSubmitDelegate
import com.cyvavan.app.features.customersupport.list.items.CustomerSupportMessageItem
import com.cyvavan.app.features.customersupport.list.items.CustomerSupportSubmitItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class CustomerSupportAdapter : AsyncListDifferDelegationAdapter<DisplayableItem>(DIFF) {

    /**
     * These ids are also the keys the module registers decoration delegates under, so both places
     * must use the same numbers.
     */
    object ViewType {
        const val MESSAGE_TYPE = 1000
        const val SUBMIT_TYPE = 1001
    }

    init {
        delegatesManager.apply {
            addDelegate(ViewType.MESSAGE_TYPE, CustomerSupportMessageDelegate())
            addDelegate(ViewType.SUBMIT_TYPE, CustomerSupportSubmitDelegate())
        }
    }
}


private object DIFF : DiffUtil.ItemCallback<DisplayableItem>() {

    /**
     * Identity is itemId, so an item keeps its holder across list updates as long as its id stays
     * stable.
     */
    override fun areItemsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem): Boolean =
            oldItem.itemId == newItem.itemId

    override fun areContentsTheSame(oldItem: DisplayableItem, newItem: DisplayableItem): Boolean =
            when {
                oldItem is CustomerSupportMessageItem && newItem is CustomerSupportMessageItem -> true //We update the view onTextChange so we can safely override this
                // Submit rows rebind only when canSubmit flips, for example from false to true. A
                // new action lambda alone does not trigger a rebind.
                oldItem is CustomerSupportSubmitItem && newItem is CustomerSupportSubmitItem -> oldItem.canSubmit == newItem.canSubmit
                else -> oldItem.itemHash == newItem.itemHash
            }
}
