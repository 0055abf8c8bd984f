/*
 * Renders a CompanyDeleteAccountItem as a RecyclerView row in an AdapterDelegates list. The
 * adapter first asks isForViewType whether an item is a CompanyDeleteAccountItem. It then calls
 * onCreateViewHolder to inflate the row layout and onBindViewHolder to fill it. Binding copies the
 * item's callback and support email into the holder, so the one click listener set at creation
 * acts on whichever item was bound last.
 */
package com.cyvavan.app.features.deleteaccount.list.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.tachocloud.app.R
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.deleteaccount.list.items.CompanyDeleteAccountItem

class CompanyDeleteAccountDelegate : AbsListItemAdapterDelegate<CompanyDeleteAccountItem, DisplayableItem, CompanyDeleteAccountDelegate.ViewHolder>() {
    override fun isForViewType(item: DisplayableItem, items: MutableList<DisplayableItem>, position: Int): Boolean {
        return item is CompanyDeleteAccountItem
    }

    override fun onBindViewHolder(item: CompanyDeleteAccountItem, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_company_delete_account, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : BindableHolder<CompanyDeleteAccountItem>(itemView) {

        private val title: TextView = itemView.findViewById(R.id.title)
        private val icon: ImageView = itemView.findViewById(R.id.icon)
        private val description: TextView = itemView.findViewById(R.id.description)
        private val supportEmail: TextView = itemView.findViewById(R.id.supportEmail)

        /**
         * Both stay null until the first bind and are overwritten on every bind, because a
         * recycled holder serves different items over time.
         */
        private var action: ((String) -> Unit)? = null
        private var email: String? = null

        init {
            // Registered once per holder rather than on each bind. A tap before any bind, or on an
            // item whose action was never set, does nothing.
            supportEmail.setOnClickListener {
                email?.let { action?.invoke(it) }
            }
        }

        override fun bind(item: CompanyDeleteAccountItem) {
            action = item.action
            email = item.supportEmail

            val context = itemView.context
            title.setText(context.getString(item.titleId))
            icon.setImageDrawable(ContextCompat.getDrawable(context, item.iconId))
            // getString passes the app_name string as the format argument of the description
            // resource, so the app name is inserted into that text.
            description.setText(context.getString(item.descriptionId, context.getString(R.string.app_name)))
            supportEmail.setText(item.supportEmail)
        }
    }
}
