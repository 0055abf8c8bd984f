/*
 * Adapter delegate that claims ProfileDestinationItem rows and shows each destination's icon and
 * label. Clicking a row calls the destination's action with its kind. The click listener is
 * attached once per holder, and each bind swaps in the kind and action it should use.
 */
package com.cyvavan.app.features.profile.list.delegates

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.tachocloud.app.R
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.profile.list.items.ProfileDestinationItem
import com.cyvavan.app.features.profile.model.ProfileDestination

internal class ProfileDestinationDelegate : AbsListItemAdapterDelegate<ProfileDestinationItem, DisplayableItem, ProfileDestinationDelegate.ViewHolder>() {
    override fun isForViewType(item: DisplayableItem, items: List<DisplayableItem>, position: Int) = item is ProfileDestinationItem

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_profile_destination, parent, false))

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(item: ProfileDestinationItem, holder: ViewHolder, payloads: MutableList<Any>) = holder.bind(item)

    class ViewHolder(itemView: View) : BindableHolder<ProfileDestinationItem>(itemView) {
        private val containerLayout: ConstraintLayout = itemView.findViewById(R.id.container)
        private val iconImageView: ImageView = itemView.findViewById(R.id.icon)
        private val titleTextView: TextView = itemView.findViewById(R.id.title)

        // Both start null, so a click before the first bind does nothing; after that they always
        // hold the values of the item most recently bound to this recycled holder.
        private var kind: ProfileDestination.Kind? = null
        private var action: ((ProfileDestination.Kind) -> Unit)? = null

        init {
            containerLayout.setOnClickListener {
                // Copying the mutable property into a local lets the null check smart-cast it for
                // invoke.
                val localKind = kind

                if (localKind != null) {
                    action?.invoke(localKind)
                }
            }
        }

        @SuppressLint("SetTextI18n")
        override fun bind(item: ProfileDestinationItem) {
            // Action and kind are stored before the views update, so a click during this bind
            // already reaches the new destination.
            action = item.destination.action
            kind = item.destination.kind
            // Both resources are resolved through the item view's context, so the theme and
            // configuration in effect when the row is bound are used.
            iconImageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, item.destination.iconRes))
            titleTextView.text = itemView.context.getString(item.destination.labelRes)
        }
    }
}
