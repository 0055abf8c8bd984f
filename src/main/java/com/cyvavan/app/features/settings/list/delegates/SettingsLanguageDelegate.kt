/*
 * Renders SettingsLanguageItem rows. Each row is claimed by type, inflated from the settings row
 * layout, and bound through the ViewHolder, which shows an icon, a title and the item's language
 * name as a subtitle. Clicking the row container invokes the item's action with its destination.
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
import com.cyvavan.app.features.settings.list.items.SettingsLanguageItem
import com.cyvavan.app.features.settings.models.SettingsDestination

class SettingsLanguageDelegate : AbsListItemAdapterDelegate<SettingsLanguageItem, DisplayableItem, SettingsLanguageDelegate.ViewHolder>() {
    override fun isForViewType(
        item: DisplayableItem,
        items: MutableList<DisplayableItem>,
        position: Int
    ): Boolean {
        return item is SettingsLanguageItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // The view is not attached here; RecyclerView adds it, while parent supplies the layout
        // params.
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.holder_settings, parent, false)
        )
    }

    override fun onBindViewHolder(
        item: SettingsLanguageItem,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are not used, so partial updates also perform a full bind.
        holder.bind(item)
    }

    class ViewHolder(itemView: View): BindableHolder<SettingsLanguageItem>(itemView) {
        /**
         * Null until bind runs, which keeps clicks on an unbound holder inert.
         */
        private var action: ((SettingsDestination) -> Unit)? = null
        private var settingsDestination: SettingsDestination? = null

        private val containerLayout: ConstraintLayout

        private val iconImageView: ImageView
        private val titleTextView: TextView
        private val subtitleTextView: TextView

        init {
            containerLayout = itemView.findViewById(R.id.container)

            iconImageView = itemView.findViewById(R.id.icon)
            titleTextView = itemView.findViewById(R.id.title)
            subtitleTextView = itemView.findViewById(R.id.subtitle)

            // The listener is installed once and reads the fields when tapped, so after recycling
            // it uses the most recently bound item.
            containerLayout.setOnClickListener {
                settingsDestination?.let {
                    action?.invoke(it)
                }
            }
        }

        override fun bind(item: SettingsLanguageItem) {
            action = item.action
            settingsDestination = item.settingsDestination

            iconImageView.setImageDrawable(ContextCompat.getDrawable(itemView.context, item.iconId))

            titleTextView.text = itemView.context.getString(item.titleId)
            // The subtitle shows the name resource of the item's language, resolved with the
            // view's context.
            subtitleTextView.text = itemView.context.getString(item.language.nameId)
        }
    }
}
