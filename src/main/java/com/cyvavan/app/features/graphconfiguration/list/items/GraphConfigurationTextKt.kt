/*
 * Builds the list delegate that renders GraphConfigurationText rows: the check lambda claims only
 * items of that type, the row layout is inflated without attaching to the parent, and every bind
 * turns the item's textId string resource into the text of one TextView.
 */
package com.cyvavan.app.features.graphconfiguration.list.items

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.tachocloud.app.R
import com.cyvavan.app.core.list.DisplayableItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder as LayoutContainerViewHolder
import app.resources2.ResourceIds

fun graphTextAdapterDelegate(): AdapterDelegate<List<DisplayableItem>> {
    return adapterDelegateLayoutContainer<GraphConfigurationText, DisplayableItem>(
        R.layout.holder_graph_configuration_text,
        { item, _, _ -> item is GraphConfigurationText },
        block = { val holder: LayoutContainerViewHolder<GraphConfigurationText> = this
            holder.bind {
                // Runs on every rebind, so a recycled holder always shows its current item's text;
                // textId must name an existing string resource, or getString throws.
                holder.containerView.findViewById<TextView>(ResourceIds.textGraphTextHolder).setText(holder.context.getString(holder.item.textId))
            }
        },
        layoutInflater = { parent: ViewGroup, layoutId: Int ->
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        }
    )
}
