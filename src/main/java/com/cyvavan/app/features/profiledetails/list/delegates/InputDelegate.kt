/*
 * Renders InputItem rows as a Material text input whose hint, error, value, input type and
 * keyboard action come from the item, and passes user edits back through the item's callback. Each
 * holder attaches one text listener when it is created. Bind then points that listener at the
 * current item's callback, so a recycled holder reports edits for the item it now shows.
 */
package com.cyvavan.app.features.profiledetails.list.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.tachocloud.app.R
import app.android.util.addTextChangedCallback
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.profiledetails.list.items.IInputItem
import com.cyvavan.app.features.profiledetails.list.items.InputItem

internal class InputDelegate: AbsListItemAdapterDelegate<InputItem, DisplayableItem, InputDelegate.ViewHolder>() {

    /**
     * Only InputItem matches, so other items fall through to the other registered delegates.
     */
    override fun isForViewType(item: DisplayableItem, items: MutableList<DisplayableItem>, position: Int): Boolean {
        return item is InputItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return InputDelegate.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.holder_input, parent, false))
    }

    /**
     * Payloads are ignored, so every bind, including a partial one, resets the hint, error, text
     * and input type.
     */
    override fun onBindViewHolder(item: InputItem, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    class ViewHolder(itemView: View): BindableHolder<IInputItem>(itemView) {

        private var actionChanged: ((String) -> Unit)? = null
        private val inputLayout = itemView.findViewById<TextInputLayout>(R.id.inputLayout)
        private val inputEditText = itemView.findViewById<TextInputEditText>(R.id.inputEditText)

        init {
            inputEditText.addTextChangedCallback {
                actionChanged?.invoke(it)
            }
        }

        /**
         * actionChanged is cleared while the item's value is set and assigned last, so the text
         * change that setText fires reports no edit: an edit clears the field's error.
         */
        override fun bind(item: IInputItem) {
            actionChanged = null
            inputLayout.hint = itemView.context.getString(item.hintId)
            // Done on the last field and Next on the others lets the keyboard step through the
            // fields in order.
            if (item.isLastInputItem)
                inputEditText.imeOptions = EditorInfo.IME_ACTION_DONE
            else
                inputEditText.imeOptions = EditorInfo.IME_ACTION_NEXT
            inputLayout.error = item.error
            inputEditText.setText(item.value)
            inputEditText.inputType = item.inputType
            actionChanged = item.actionChanged
        }
    }
}
