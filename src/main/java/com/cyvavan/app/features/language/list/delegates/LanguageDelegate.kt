/*
 * Renders each LanguageItem as a row with icon, name and check mark, and forwards row taps to the
 * item's action. The ViewHolder sets its click listener once and reads the fields that each bind
 * refreshes, so a recycled row always reports the language it currently shows.
 */
package com.cyvavan.app.features.language.list.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.core.extensions.setVisible
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.language.list.items.LanguageItem

class LanguageDelegate :
    AbsListItemAdapterDelegate<LanguageItem, DisplayableItem, LanguageDelegate.ViewHolder>() {

    override fun isForViewType(item: DisplayableItem, items: MutableList<DisplayableItem>, position: Int) =
        item is LanguageItem

    override fun onCreateViewHolder(parent: ViewGroup) =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.holder_language,
                    parent,
                    false
                )
        )

    /**
     * Payloads are ignored; every bind redraws the whole row.
     */
    override fun onBindViewHolder(item: LanguageItem, holder: ViewHolder, payloads: MutableList<Any>) =
        holder.bind(item)

    class ViewHolder(itemView: View) : BindableHolder<LanguageItem>(itemView) {

        private val containerLayout = itemView.findViewById<ConstraintLayout>(R.id.container)
        private val iconImageView = itemView.findViewById<ImageView>(R.id.icon)
        private val titleTextView = itemView.findViewById<TextView>(R.id.title)
        private val checkImageView = itemView.findViewById<ImageView>(R.id.check)

        // Both are null until the first bind; a tap before then does nothing.
        private var language: String? = null
        private var action: ((String, Boolean) -> Unit)? = null

        init {
            // Read once when the holder is created, so later changes to the key are not seen by
            // this row.
            val hasApiKey = App.instance.userPreferencesComponent.userPreferences.hasApiKey()

            containerLayout.setOnClickListener {
                // Local copy lets the mutable property be smart-cast to non-null for the call.
                val language = language

                if (language != null)
                    action?.invoke(language, hasApiKey)
            }
        }

        override fun bind(item: LanguageItem) {
            action = item.action
            language = item.language.code

            // Icon and title come from resource ids carried by the item's Language.
            iconImageView.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    item.language.iconId
                )
            )

            titleTextView.text = itemView.context.getString(item.language.nameId)

            // The check mark is shown only for the item flagged as selected.
            checkImageView.setVisible(item.isSelected)
        }
    }
}
