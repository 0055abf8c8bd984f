package com.cyvavan.app.features.graphconfiguration.list.items

import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.tachocloud.app.R
import com.cyvavan.app.core.list.DisplayableItem

/**
 * titleId is a string resource id, resolved at each bind so the text follows the current
 * configuration.
 */
fun graphTitleAdapterDelegate() =
    adapterDelegateLayoutContainer<GraphConfigurationTitle, DisplayableItem>(
        R.layout.holder_graph_configuration_title
    ) {

        bind {
            findViewById<TextView>(R.id.item__text).text = context.getString(item.titleId)
        }
    }
