/*
 * Defines the minutes row and its delegate, which shows a number field and reports every edit back
 * through the item's action as an Int. The watcher normalises the text while the user types. A
 * single flag stops the watcher from reacting to its own setText calls, and setTextCompat detaches
 * the watcher during binding so that binding never reports a value back.
 */
package com.cyvavan.app.features.graphconfiguration.list.items

import com.cyvavan.app.core.list.DisplayableItem
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.tachocloud.app.R

data class GraphConfigurationMinutes(
    val titleId: Int,
    val minutes: Int,
    val values: List<Int>,
    override val itemId: Long = ID.toLong(),
    override val itemHash: Int = hashCode(),
    var action: (Int) -> Unit
) : DisplayableItem {
    companion object {
        const val ID = 106
    }
}

fun graphMinutesAdapterDelegate(
) = adapterDelegateLayoutContainer<GraphConfigurationMinutes, DisplayableItem>(
    R.layout.holder_graph_configuration_minutes
) {
    // Guards against re-entering the watcher while the text is corrected programmatically
    var readyForUserInput = true

    val textWatcher = object : TextWatcher {
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
            // setText below re-enters onTextChanged synchronously, and the flag makes that nested
            // call return at once.
            if (!readyForUserInput) return
            readyForUserInput = false
            // Clearing the field turns it into "0" with the cursor at the end, so the field is
            // never left empty.
            if (charSequence.isNullOrEmpty()) {
                val editText = containerView.findViewById<EditText>(R.id.dropdown)
                editText.setText("0")
                editText.setSelection(editText.length())
            }
            // Drops the first character when the text has more than one character and starts with
            // '0', unless exactly one character was replaced.
            if (charSequence != null && charSequence.length > 1 && charSequence.first() == '0' && before != 1) {
                val editText = containerView.findViewById<EditText>(R.id.dropdown)
                editText.setText(charSequence.subSequence(1, charSequence.length).toString())
                // Typing "5" after "0" gives "05" with start 1 and before 0, so the text becomes
                // "5" and the cursor jumps to the end.
                if (start != 0) editText.setSelection(editText.length())
            }

            // The value is read back from the field rather than from charSequence, so the
            // corrected text is what gets reported. Blank or non-numeric text reports 0.
            item.action(containerView.findViewById<EditText>(R.id.dropdown).text?.toString()?.takeIf { it.isNotBlank() }?.toIntOrNull() ?: 0)
            readyForUserInput = true
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) { }
        override fun afterTextChanged(editable: Editable?) { }
    }

    // The watcher is attached once, when the view holder is created, and not again on each bind.
    containerView.findViewById<EditText>(R.id.dropdown).addTextChangedListener(textWatcher)

    bind {
        containerView.findViewById<TextInputLayout>(R.id.textInputLayout).hint = getString(item.titleId)
        // Setting the text through setTextCompat keeps the watcher from sending the bound value
        // straight back to item.action.
        containerView.findViewById<EditText>(R.id.dropdown).setTextCompat(item.minutes.toString(), textWatcher)
    }
}

/**
 * Replaces the text with the given watcher detached, and keeps the previous selection when it
 * still fits the new text.
 */
fun EditText.setTextCompat(text: CharSequence, editTextWatcher : TextWatcher? = null) {
    val start: Int = selectionStart
    val end: Int = selectionEnd
    editTextWatcher?.run(::removeTextChangedListener)
    setText(text)
    editTextWatcher?.run(::addTextChangedListener)
    // Only end is checked because start is never greater than end. A selection of 3..3 with new
    // text "12" fails the check, and the cursor goes to 2.
    if (end <= text.length) {
        setSelection(start, end)
    } else {
        setSelection(text.length)
    }
}
