/*
 * Adapter delegate that claims DriverProfileInfoItem rows, inflates the driver info layout and
 * shows the driver's full name and, when present, email. The ViewHolder finds its two text views
 * once, and each bind sets text and email visibility from the item.
 */
package com.cyvavan.app.features.profile.list.delegates

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.tachocloud.app.R
import com.cyvavan.app.core.extensions.setVisible
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.profile.list.items.DriverProfileInfoItem

internal class DriverProfileInfoDelegate : AbsListItemAdapterDelegate<DriverProfileInfoItem, DisplayableItem, DriverProfileInfoDelegate.ViewHolder>() {
    override fun isForViewType(item: DisplayableItem, items: List<DisplayableItem>, position: Int) = item is DriverProfileInfoItem

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_driver_profile_info, parent, false))

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(item: DriverProfileInfoItem, holder: ViewHolder, payloads: MutableList<Any>) = holder.bind(item)

    class ViewHolder(itemView: View) : BindableHolder<DriverProfileInfoItem>(itemView) {
        private val fullNameTextView: TextView = itemView.findViewById(R.id.fullName)
        private val emailTextView: TextView = itemView.findViewById(R.id.email)

        @SuppressLint("SetTextI18n")
        override fun bind(item: DriverProfileInfoItem) {
            fullNameTextView.text = item.driverData.fullName

            // Visibility is set on every bind because holders are recycled: a holder that showed
            // one driver's email must hide the field when bound to a driver whose email is null.
            emailTextView.setVisible(item.driverData.email != null)
            emailTextView.text = item.driverData.email
        }
    }
}
