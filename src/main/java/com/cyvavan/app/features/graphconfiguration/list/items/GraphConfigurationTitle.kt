/*
 * Defines a section-title list item and the delegate that shows its resolved string in item__text
 * on each bind. itemId defaults to 101, so every title shares that id unless one is passed.
 */
package com.cyvavan.app.features.graphconfiguration.list.items

import androidx.annotation.StringRes
import com.cyvavan.app.core.list.DisplayableItem
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.tachocloud.app.R

data class GraphConfigurationTitle(
    @StringRes
    val titleId: Int,
    override val itemId: Long = ID.toLong(),
    // Shared by all instances: the companion's hash, not the item's
    override val itemHash: Int = Companion.hashCode()
): DisplayableItem {

    companion object {
        const val ID = 101
    }
}

/**
 * No check lambda is given, so the DSL's default matches any GraphConfigurationTitle item.
 */
fun graphTitleAdapterDelegate() =
    adapterDelegateLayoutContainer<GraphConfigurationTitle, DisplayableItem>(
        R.layout.holder_graph_configuration_title
    ) {

        bind {
            findViewById<TextView>(R.id.item__text).text = context.getString(item.titleId)
        }
    }
