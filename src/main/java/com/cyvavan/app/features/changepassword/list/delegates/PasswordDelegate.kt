/*
 * Shows each PasswordItem as a Material text field inflated from holder_password, with a hint
 * chosen by its PasswordType. Each bind puts in the item's change handler, hint, error text and
 * value. Typing sends the new text back through that handler. The keyboard's Next action moves
 * focus downward or, if that fails, hides the keyboard.
 */
package com.cyvavan.app.features.changepassword.list.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.tachocloud.app.R
import app.android.util.addTextChangedCallback
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.changepassword.list.items.PasswordItem
import com.cyvavan.app.features.changepassword.model.PasswordType
import app.util2.KeyboardHelper

class PasswordDelegate : AbsListItemAdapterDelegate<PasswordItem, DisplayableItem, PasswordDelegate.ViewHolder>() {

    override fun onBindViewHolder(item: PasswordItem, holder: ViewHolder, payloads: MutableList<Any>) = holder.bind(item)

    override fun isForViewType(item: DisplayableItem, items: MutableList<DisplayableItem>, position: Int): Boolean {
        return item is PasswordItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.holder_password, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : BindableHolder<PasswordItem>(itemView) {

        private val inputLayout = itemView.findViewById<TextInputLayout>(R.id.inputLayout)
        private val inputEditText = itemView.findViewById<TextInputEditText>(R.id.inputEditText)
        private var action: ((String) -> Unit)? = null

        init {
            // This callback is registered once and passes the text to whichever handler the most
            // recent bind stored.
            inputEditText.addTextChangedCallback { action?.invoke(it) }
        }

        // Moves focus to the next field, hiding the keyboard when there is none to take it
        private val editorActionListener = TextView.OnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                // The keyboard is hidden when no next view is found or the one found refuses
                // focus.
                if (v != null && v.focusSearch(View.FOCUS_DOWN)?.requestFocus(View.FOCUS_DOWN) != true) {
                    KeyboardHelper.hideKeyboard(v, v.context)
                    return@OnEditorActionListener true
                }
            }
            // Returning false for other actions, or after focus has moved, leaves the event to the
            // editor's default handling.
            return@OnEditorActionListener false
        }

        /**
         * This when is an expression over an enum, so it must stay exhaustive: a new PasswordType
         * will not compile until it gets a hint here.
         */
        private fun getHintId(type: PasswordType) = when (type) {
            PasswordType.OLD -> R.string.login_password
            PasswordType.NEW -> R.string.new_password
            PasswordType.NEW_REPEATED -> R.string.confirm_password
        }

        /**
         * action is assigned before setText, so any change callback raised while the text is set
         * reaches this item's handler and not the previous item's.
         */
        override fun bind(item: PasswordItem) {
            action = item.actionChanged
            inputLayout.hint = itemView.context.getString(getHintId(item.type))
            // A null error clears any message left from an earlier item.
            inputLayout.error = item.error
            inputEditText.setText(item.value)
            inputEditText.setOnEditorActionListener(editorActionListener)
        }
    }
}
