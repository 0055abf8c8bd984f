/*
 * Adapter delegate that renders FirstInputItem rows with the same holder_input layout and
 * InputDelegate.ViewHolder as ordinary inputs. Registering it separately gives these rows
 * FIRST_INPUT_TYPE, which FirstInputDecorationDelegate matches to add top spacing. Binding goes
 * straight to the holder and ignores payloads.
 */
package com.cyvavan.app.features.companydetails.list.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.tachocloud.app.R
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.profiledetails.list.delegates.InputDelegate
import com.cyvavan.app.features.profiledetails.list.items.FirstInputItem

internal class FirstInputDelegate : AbsListItemAdapterDelegate<FirstInputItem, DisplayableItem, InputDelegate.ViewHolder>() {

    override fun isForViewType(item: DisplayableItem, items: MutableList<DisplayableItem>, position: Int) = item is FirstInputItem

    /**
     * attachToRoot is false because RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup) = InputDelegate.ViewHolder(
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_input, parent, false)
    )

    override fun onBindViewHolder(item: FirstInputItem, holder: InputDelegate.ViewHolder, payloads: MutableList<Any>) = holder.bind(item)
}
