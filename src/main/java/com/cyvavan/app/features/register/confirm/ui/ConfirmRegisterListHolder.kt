/*
 * Binds the five row models of a sealed item list to their row views and sends user input back
 * through one shared ConfirmRegisterListAdapter.Callback. Each holder looks up its views once when
 * it is created, and bind then pushes the item's state into them, so a recycled holder must
 * overwrite everything a previous item set. Text input is the one path that flows the other way:
 * the edit text's callback reports typed values tagged with the bound field kind, and that tag is
 * withheld while bind writes the field. Click and checkbox listeners are set again on every bind
 * rather than once.
 */
package com.cyvavan.app.features.register.confirm.ui

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.android.util.addTextChangedCallback as afterTextChanged
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterListItem.ButtonItem
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterListItem.InputFieldItem
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterListItem.TermsCheckboxItem
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterListItem.TermsItem
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterListItem.TitleItem
import com.tachocloud.app.R

/**
 * Generic over the item subclass, so each holder's bind receives its own item type without casts.
 */
sealed class ConfirmRegisterListHolder<Item : ConfirmRegisterListItem>(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Called each time the holder shows an item; implementations set every view property they own
     * because the holder may still carry the previous item's state.
     */
    abstract fun bind(item: Item)

    /**
     * Renders one text field whose hint, input type, enabled state, text and error all come from
     * the item.
     */
    class InputFieldHolder(private val registerCallback: ConfirmRegisterListAdapter.Callback, itemView: View) :
        ConfirmRegisterListHolder<InputFieldItem>(itemView) {

        private val inputLayout = itemView.findViewById<TextInputLayout>(R.id.inputLayout)

        private val inputEditText = itemView.findViewById<TextInputEditText>(R.id.inputEditText)

        // Kind of the item currently bound; null while a bind writes the field.
        private var boundKind: InputFieldItem.Kind? = null

        init {
            // Registered once for the holder's lifetime; it forwards the new text together with
            // the kind, which lets one callback tell the email, password, confirm-password and
            // name fields apart.
            inputEditText.afterTextChanged { value -> boundKind?.let { registerCallback.inputFieldValueChanged(value, it) } }
        }

        private fun updateError(error: String?) {
            inputLayout.error = error
        }

        private fun updateInputEditText(newValue: String?) {
            inputEditText.setText(newValue)
        }

        private fun updateInputLayout(context: Context, kind: InputFieldItem.Kind) {
            when (kind) {
                InputFieldItem.Kind.EMAIL -> {
                    inputLayout.hint = context.getString(R.string.login_email)
                }
                InputFieldItem.Kind.PASSWORD -> {
                    inputLayout.hint = context.getString(R.string.login_password)
                }
                InputFieldItem.Kind.CONFIRM_PASSWORD -> {
                    inputLayout.hint = context.getString(R.string.registration_confirm_password)
                }
                InputFieldItem.Kind.NAME -> {
                    inputLayout.hint = context.getString(R.string.registration_name_surnam)
                }
            }
        }

        private fun updateInputLayoutState(isEnabled: Boolean) {
            inputLayout.isEnabled = isEnabled
        }

        private fun updateInputMethodType(kind: InputFieldItem.Kind) {
            // Reset first so a holder recycled from a password row does not keep the visibility
            // toggle on an email or name row.
            inputLayout.isPasswordVisibilityToggleEnabled = false
            when (kind) {
                InputFieldItem.Kind.EMAIL -> {
                    inputEditText.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
                InputFieldItem.Kind.PASSWORD, InputFieldItem.Kind.CONFIRM_PASSWORD -> {
                    inputEditText.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                    inputLayout.isPasswordVisibilityToggleEnabled = true
                }
                else -> {
                    inputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
                }
            }
        }

        override fun bind(item: InputFieldItem) {
            val context = itemView.context
            updateInputLayoutState(item.isEnabled)
            updateInputLayout(context, item.kind)
            updateInputMethodType(item.kind)
            // Without clearing, a holder recycled from another row would report this item's value
            // under the previous row's kind.
            boundKind = null
            updateInputEditText(item.value)
            updateError(item.error)
            // Set after setText, so the value written from the item is not reported back
            // through the listener.
            boundKind = item.kind
        }
    }

    class TermsCheckboxHolder(private val registerCallback: ConfirmRegisterListAdapter.Callback, itemView: View) :
        ConfirmRegisterListHolder<TermsCheckboxItem>(itemView) {

        private val checkbox = itemView.findViewById<AppCompatCheckBox>(R.id.checkbox)

        /**
         * Order matters: ColorStateList takes the first state set that matches and pairs it by
         * index with colors, so an unchecked box gets steel_grey and a checked box falls through
         * to azure.
         */
        private fun updateCheckBoxTint() {
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked), // unchecked
                intArrayOf(android.R.attr.state_checked), // checked
            )
            val colors = intArrayOf(
                ContextCompat.getColor(itemView.context, R.color.steel_grey),
                ContextCompat.getColor(itemView.context, R.color.azure),
            )
            val tintList = ColorStateList(states, colors)
            checkbox.supportButtonTintList = tintList
        }

        private fun updateChecked(isChecked: Boolean) {
            // Skipping the setter when the state already matches avoids firing the listener left
            // over from an earlier bind when nothing changed.
            if (checkbox.isChecked == isChecked) return
            checkbox.isChecked = isChecked
        }

        private fun updateMessage(@StringRes messageId: Int) {
            checkbox.text = itemView.context.getString(messageId)
        }

        override fun bind(item: TermsCheckboxItem) {
            updateCheckBoxTint()
            updateChecked(item.isChecked)
            updateMessage(item.messageId)
            // Attached after the state is set and replaced on each bind; every user toggle reports
            // the new checked value.
            checkbox.setOnCheckedChangeListener { _, isChecked -> registerCallback.termsComplianceChanged(isChecked) }
        }
    }

    class TermsHolder(private val registerCallback: ConfirmRegisterListAdapter.Callback, itemView: View) :
        ConfirmRegisterListHolder<TermsItem>(itemView) {

        private val terms = itemView.findViewById<TextView>(R.id.terms)

        private fun updateTerms(@StringRes messageId: Int) {
            terms.text = itemView.context.getString(messageId)
        }

        override fun bind(item: TermsItem) {
            updateTerms(item.messageId)
            // Each tap reports only that the terms were clicked; the shown text is not passed on.
            terms.setOnClickListener { registerCallback.termsClicked() }
        }
    }

    class ButtonHolder(private val registerCallback: ConfirmRegisterListAdapter.Callback, itemView: View) :
        ConfirmRegisterListHolder<ButtonItem>(itemView) {

        private val button = itemView.findViewById<Button>(R.id.button)

        private fun updateIsEnabled(isEnabled: Boolean) {
            button.isEnabled = isEnabled
        }

        private fun updateMessage(@StringRes titleId: Int) {
            button.text = itemView.context.getString(titleId)
        }

        override fun bind(item: ButtonItem) {
            updateMessage(item.titleId)
            // A disabled button delivers no clicks, so the listener below only fires while the
            // item allows it.
            updateIsEnabled(item.isEnabled)
            button.setOnClickListener { registerCallback.registerClicked() }
        }
    }

    class TitleHolder(itemView: View) :
        ConfirmRegisterListHolder<TitleItem>(itemView) {

        /**
         * Looked up once; bind only swaps the text, and this row sends nothing to the callback.
         */
        private val titleTextView = itemView.findViewById<TextView>(R.id.title)

        override fun bind(item: TitleItem) {
            titleTextView.text = itemView.context.getString(item.titleId)
        }
    }
}
