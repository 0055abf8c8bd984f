/*
 * Adapter delegate that shows section-title items inside a list of displayable items, using the
 * section title layout.
 */
@file:JvmName("GraphConfigurationSectionTitleKt")

package com.cyvavan.app.features.graphconfiguration.list.items

import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.tachocloud.app.R
import com.cyvavan.app.core.list.DisplayableItem

fun graphSectionTitleAdapterDelegate(
) = adapterDelegateLayoutContainer<GraphConfigurationSectionTitle, DisplayableItem>(
    R.layout.holder_graph_configuration_section_title
) {
    bind {
        // Finds the text view again on each bind and turns the item's string resource id into its
        // text.
        containerView.findViewById<TextView>(R.id.sectionTitleTextView).text = getString(item.sectionTitleId)
    }
}
