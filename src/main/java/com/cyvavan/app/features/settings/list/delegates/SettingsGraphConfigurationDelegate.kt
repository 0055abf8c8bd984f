/*
 * Renders SettingsGraphConfigurationItem rows in the settings list. The delegate claims items by
 * type, inflates the row layout, and passes each bound item to its ViewHolder. The holder stores
 * the item's action and destination, and a click on the row container invokes that action with the
 * destination. The icon and title come from resource ids on the item.
 */
package com.cyvavan.app.features.settings.list.delegates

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
import com.cyvavan.app.features.settings.list.items.SettingsGraphConfigurationItem
import com.cyvavan.app.features.settings.models.SettingsDestination

class SettingsGraphConfigurationDelegate :
    AbsListItemAdapterDelegate<SettingsGraphConfigurationItem, DisplayableItem, SettingsGraphConfigurationDelegate.ViewHolder>() {
    override fun isForViewType(
        item: DisplayableItem,
        items: MutableList<DisplayableItem>,
        position: Int
    ): Boolean {
        return item is SettingsGraphConfigurationItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself; parent is passed so
        // the layout params resolve.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_settings_graph_configuration, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: SettingsGraphConfigurationItem,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind redraws the whole row.
        holder.bind(item)
    }

    class ViewHolder(itemView: View): BindableHolder<SettingsGraphConfigurationItem>(itemView) {
        /**
         * Both fields start null, so clicks before the first bind do nothing; bind overwrites them
         * on each reuse.
         */
        private var action: ((SettingsDestination) -> Unit)? = null
        private var settingsDestination: SettingsDestination? = null

        private val containerLayout: ConstraintLayout

        private val iconImageView: ImageView
        private val titleTextView: TextView

        init {
            containerLayout = itemView.findViewById(R.id.container)

            iconImageView = itemView.findViewById(R.id.icon)
            titleTextView = itemView.findViewById(R.id.title)

            // Set once per holder, it reads the fields at click time, so a recycled holder
            // dispatches to whichever item was bound last.
            containerLayout.setOnClickListener {
                settingsDestination?.let {
                    action?.invoke(it)
                }
            }
        }

        override fun bind(item: SettingsGraphConfigurationItem) {
            action = item.action
            settingsDestination = item.settingsDestination

            iconImageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, item.iconId))

            titleTextView.text = itemView.context.getString(item.titleId)
        }
    }
}
