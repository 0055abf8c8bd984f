/*
 * Adapter delegate for SpinnerItem rows, shown as a Material dropdown text field. The view holder
 * sets its click and focus listeners once in init. Each bind replaces the callback, options, hint,
 * text and error, so the one listener always reports to whichever item is currently bound.
 * Choosing an entry forwards the string itself, not its index, and focusing the field opens the
 * keyboard.
 */
package com.cyvavan.app.features.companydetails.list.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.tachocloud.app.R
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.companydetails.list.items.SpinnerItem
import app.util2.KeyboardHelper

class SpinnerDelegate : AbsListItemAdapterDelegate<SpinnerItem, DisplayableItem, SpinnerDelegate.ViewHolder>() {

    override fun isForViewType(item: DisplayableItem, items: MutableList<DisplayableItem>, position: Int) = item is SpinnerItem

    override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(
            LayoutInflater.from(parent.context)
                    .inflate(R.layout.holder_spinner, parent, false)
    )

    override fun onBindViewHolder(item: SpinnerItem, holder: ViewHolder, payloads: MutableList<Any>) = holder.bind(item)

    class ViewHolder(itemView: View) : BindableHolder<SpinnerItem>(itemView) {

        // Replaced on every bind so that a recycled holder reports to the item now shown, not to
        // an earlier one.
        private var actionChanged: ((String) -> Unit)? = null
        private var items: List<String>? = null
        private val spinner: MaterialAutoCompleteTextView = itemView.findViewById(R.id.spinner)

        init {
            // position indexes the adapter's current, possibly filtered, list, so the value is
            // read from the adapter view.
            spinner.setOnItemClickListener { parent, _, position, _ ->
                (parent.getItemAtPosition(position) as? String)?.let {
                    // Nothing is reported until bind has set a callback.
                    actionChanged?.invoke(it)
                }
            }

            // Gaining focus opens the soft keyboard for the field.
            spinner.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus)
                    KeyboardHelper.showKeyboard(v, v.context)
            }
        }

        override fun bind(item: SpinnerItem) {
            actionChanged = item.actionChanged
            items = item.items
            // hintId is a string resource id, resolved on each bind against the item view's
            // context.
            spinner.hint = itemView.context.getString(item.hintId)
            spinner.setText(item.current)

            // A fresh ArrayAdapter on each bind makes the dropdown list exactly this item's
            // options in their given order.
            spinner.setAdapter(ArrayAdapter(itemView.context, android.R.layout.simple_dropdown_item_1line, item.items))

            // Toggle focusability to reset the view's focus state
            spinner.isFocusable = false
            spinner.isFocusable = true

            // Set last, after the focus reset; a null error clears any message left over from a
            // previous item.
            spinner.error = item.error

        }

    }
}
