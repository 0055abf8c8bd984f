/*
 * Renders GraphConfigurationCheckbox rows by showing the item's title and state on the checkbox.
 * User toggles are forwarded to the item's action, and the listener is rebuilt on every bind so it
 * always targets the currently bound item.
 */
@file:JvmName("GraphConfigurationCheckboxKt")

package com.cyvavan.app.features.graphconfiguration.list.items

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.tachocloud.app.R
import com.cyvavan.app.core.list.DisplayableItem
import kotlinx.android.synthetic.main.holder_graph_configuration_checkbox.*

fun graphCheckboxAdapterDelegate() =
    adapterDelegateLayoutContainer<GraphConfigurationCheckbox, DisplayableItem>(
        R.layout.holder_graph_configuration_checkbox
    ) {
        bind {
            // The listener is removed before isChecked is set, otherwise assigning the state to a
            // recycled view would fire the previous listener with the old item.
            checkbox_graph_configuration.setOnCheckedChangeListener(null)
            checkbox_graph_configuration.isChecked = item.isChecked
            checkbox_graph_configuration.text = context.getString(item.titleId)

            // The callback receives the negation of the model's state rather than the view's new
            // state. A row bound as true therefore always reports false when tapped.
            checkbox_graph_configuration.setOnCheckedChangeListener { _, _ ->
                item.action(!item.isChecked)
            }
        }
    }
