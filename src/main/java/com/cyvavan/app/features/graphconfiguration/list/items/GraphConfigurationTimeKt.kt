/*
 * Builds the list delegate for GraphConfigurationTime rows. When a holder is created, it gets one
 * click listener that opens a 24-hour TimePickerDialog seeded from the current item's "HH:mm"
 * time. The chosen time is formatted back to "HH:mm" and passed to the item's action callback.
 * Bind only refreshes the hint and the shown time, so the field changes only when the list
 * supplies a new item.
 */
package com.cyvavan.app.features.graphconfiguration.list.items

import android.app.TimePickerDialog
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.tachocloud.app.R
import com.cyvavan.app.core.list.DisplayableItem
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateLayoutContainerViewHolder as LayoutContainerViewHolder
import app.resources2.ResourceIds

fun graphTimeAdapterDelegate(): AdapterDelegate<List<DisplayableItem>> {
    return adapterDelegateLayoutContainer<GraphConfigurationTime, DisplayableItem>(
        R.layout.holder_graph_configuration_time,
        { item, _, _ -> item is GraphConfigurationTime },
        block = { val holder: LayoutContainerViewHolder<GraphConfigurationTime> = this
            val onTimeSetListener =
                TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                    // Zero-pad to "HH:mm"
                    val minutesString = if (minute >= 10) minute.toString() else "0$minute"
                    // Example: hour 9 and minute 5 give "09:05", while 14 and 30 give "14:30".
                    val hourString = if (hourOfDay >= 10) hourOfDay.toString() else "0$hourOfDay"

                    // The result goes only to the callback, and the field's text is not changed
                    // here.
                    holder.item.action("$hourString:$minutesString")
                }

            holder.containerView.findViewById<MaterialAutoCompleteTextView>(ResourceIds.graphTimeTextHolder)
                .setOnClickListener {
                    // holder.item is read at click time, so a recycled holder opens at its current
                    // item's time. The time needs a colon with integers on both sides, or split or
                    // toInt throws.
                    TimePickerDialog(
                        holder.context,
                        onTimeSetListener,
                        holder.item.time.split(":").first().toInt(),
                        holder.item.time.split(":")[1].toInt(),
                        true
                    ).show()
                }

            holder.bind {
                holder.containerView.findViewById<TextInputLayout>(ResourceIds.hintGraphTimeHolder)
                    .setHint(holder.context.getString(holder.item.titleId))
                // Passing false for filtering keeps the auto-complete dropdown from opening when
                // the text is set.
                holder.containerView.findViewById<MaterialAutoCompleteTextView>(ResourceIds.graphTimeTextHolder)
                    .setText(holder.item.time, false)
            }
        },
        layoutInflater = { parent: ViewGroup, layoutId: Int ->
            LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        }
    )
}
