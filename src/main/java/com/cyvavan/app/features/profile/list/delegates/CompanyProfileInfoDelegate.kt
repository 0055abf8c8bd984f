/*
 * Adapter delegate that claims CompanyProfileInfoItem rows, inflates the company info layout for
 * them and shows the company's full name, driver count and vehicle count. Binding is forwarded to
 * the ViewHolder, which looks up its three text views once when created, so a rebind only sets
 * text.
 */
package com.cyvavan.app.features.profile.list.delegates

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.tachocloud.app.R
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.profile.list.items.CompanyProfileInfoItem

internal class CompanyProfileInfoDelegate :
    AbsListItemAdapterDelegate<CompanyProfileInfoItem, DisplayableItem, CompanyProfileInfoDelegate.ViewHolder>() {
    override fun isForViewType(item: DisplayableItem, items: List<DisplayableItem>, position: Int) =
        item is CompanyProfileInfoItem

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_company_profile_info, parent, false)
        )

    /**
     * Payloads are ignored, so a partial change still rebinds the whole row.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        item: CompanyProfileInfoItem,
        holder: ViewHolder,
        payloads: MutableList<Any>,
    ) = holder.bind(item)

    /**
     * The holder keeps its view references for its whole life while RecyclerView reuses it for
     * different company items.
     */
    class ViewHolder(itemView: View) : BindableHolder<CompanyProfileInfoItem>(itemView) {
        private val fullNameTextView: TextView = itemView.findViewById(R.id.fullName)
        private val driverCountTextView: TextView = itemView.findViewById(R.id.driverCount)
        private val vehicleCountTextView: TextView = itemView.findViewById(R.id.vehicleCount)

        @SuppressLint("SetTextI18n")
        override fun bind(item: CompanyProfileInfoItem) {
            fullNameTextView.text = item.companyData.fullName
            // Both counts are assigned directly as text, so they appear exactly as the item holds
            // them, with no formatting applied here.
            driverCountTextView.text = item.companyData.driverCount
            vehicleCountTextView.text = item.companyData.vehicleCount
        }
    }
}
