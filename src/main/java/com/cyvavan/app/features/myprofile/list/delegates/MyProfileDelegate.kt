/*
 * Adapter delegate that inflates and binds a regular profile row. Its view holder keeps the item's
 * destination and action from the latest bind. A single click listener, set when the holder is
 * created, reads those fields, so a recycled holder dispatches for the item it last showed.
 */
package com.cyvavan.app.features.myprofile.list.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.tachocloud.app.R.id
import com.tachocloud.app.R
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.myprofile.list.items.MyProfileItem
import com.cyvavan.app.features.myprofile.list.items.MyProfileItemImpl
import com.cyvavan.app.features.myprofile.model.MyProfileDestination

internal class MyProfileDelegate :
    AbsListItemAdapterDelegate<MyProfileItemImpl, DisplayableItem, MyProfileDelegate.ViewHolder>() {

    override fun isForViewType(
        item: DisplayableItem,
        items: List<DisplayableItem>,
        position: Int
    ): Boolean {
        // Only MyProfileItemImpl matches here; DeleteProfileItem goes to its own delegate even
        // though both use this holder.
        return item is MyProfileItemImpl
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.holder_my_profile, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        item: MyProfileItemImpl,
        holder: ViewHolder,
        payloads: List<Any>
    ) {
        holder.bind(item)
    }

    class ViewHolder(itemView: View) : BindableHolder<MyProfileItem>(itemView) {

        private val containerLayout = itemView.findViewById<ConstraintLayout>(id.container)
        private val iconImageView = itemView.findViewById<ImageView>(id.icon)
        private val titleTextView = itemView.findViewById<TextView>(id.title)
        private var destination: MyProfileDestination? = null
        private var action: Function1<MyProfileDestination, Unit>? = null

        /**
         * The listener is attached once rather than on every bind; a click does nothing until bind
         * has set both a destination and an action.
         */
        init {
            containerLayout.setOnClickListener {
                destination?.let { destination ->
                    action?.invoke(destination)
                }
            }
        }

        /**
         * Icon and title are resource ids resolved against the row's context, so an id missing
         * from the resources throws at bind time.
         */
        override fun bind(item: MyProfileItem) {
            // The action is copied at bind time, so it must be set on the item before the list is
            // shown; a later assignment is only picked up on the next bind.
            action = item.action
            destination = item.destination
            iconImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    item.iconId
                )
            )
            titleTextView.text = itemView.context.getString(item.titleId)
        }
    }
}
