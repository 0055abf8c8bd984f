/*
 * Shows the registration-confirmation screen as a RecyclerView list of mixed items. Each item's
 * subtype of the sealed ConfirmRegisterListItem picks a view type. The view type picks a layout
 * and a holder, and binding casts the holder back to the matching subtype. Every holder except the
 * title holder gets the shared Callback, which carries user input and clicks back out. Submitted
 * lists are diffed by the private callback object, which matches input fields by kind rather than
 * id.
 */
package com.cyvavan.app.features.register.confirm.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.tachocloud.app.R

class ConfirmRegisterListAdapter(
    private val inflater: LayoutInflater,
    private val registerCallback: Callback
) : ListAdapter<ConfirmRegisterListItem, ConfirmRegisterListHolder<*>>(ConfirmRegisterListItemDiffCallBack) {

    /**
     * View type ids; getItemViewType, typeLayoutResId and onCreateViewHolder must all agree on
     * them.
     */
    companion object {
        const val TYPE_INPUT_FIELD = 0
        const val TYPE_TERMS_CHECKBOX = 1
        const val TYPE_TERMS = 2
        const val TYPE_BUTTON = 3
        const val TYPE_TITLE = 4

        /**
         * getValue throws NoSuchElementException for a missing key, so an unknown viewType fails
         * during inflation before onCreateViewHolder's else branch is reached.
         */
        private val typeLayoutResId = mapOf(
            TYPE_INPUT_FIELD to R.layout.holder_register_input_field,
            TYPE_TERMS_CHECKBOX to R.layout.holder_register_terms_checkbox,
            TYPE_TERMS to R.layout.holder_register_terms,
            TYPE_BUTTON to R.layout.holder_register_button,
            TYPE_TITLE to R.layout.holder_register_title
        )

        @LayoutRes
        private fun getLayoutResId(type: Int): Int {
            return typeLayoutResId.getValue(type)
        }
    }

    /**
     * Holders call these methods to report text edits, checkbox toggles and clicks to the screen
     * owner.
     */
    interface Callback {
        fun registerClicked()
        fun inputFieldValueChanged(value: String?, kind: ConfirmRegisterListItem.InputFieldItem.Kind)
        fun termsComplianceChanged(isComplying: Boolean)
        fun termsClicked()
    }

    /**
     * For example, a ButtonItem maps to 3, which inflates holder_register_button and creates a
     * ButtonHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is ConfirmRegisterListItem.InputFieldItem -> TYPE_INPUT_FIELD
            is ConfirmRegisterListItem.TermsCheckboxItem -> TYPE_TERMS_CHECKBOX
            is ConfirmRegisterListItem.TermsItem -> TYPE_TERMS
            is ConfirmRegisterListItem.ButtonItem -> TYPE_BUTTON
            is ConfirmRegisterListItem.TitleItem -> TYPE_TITLE
        }
    }

    /**
     * Each cast relies on onCreateViewHolder having built the holder for the same view type that
     * getItemViewType returned for this position.
     */
    override fun onBindViewHolder(holder: ConfirmRegisterListHolder<*>, position: Int) {
        when (val item = getItem(position)) {
            is ConfirmRegisterListItem.InputFieldItem -> (holder as ConfirmRegisterListHolder.InputFieldHolder).bind(item)
            is ConfirmRegisterListItem.TermsCheckboxItem -> (holder as ConfirmRegisterListHolder.TermsCheckboxHolder).bind(item)
            is ConfirmRegisterListItem.TermsItem -> (holder as ConfirmRegisterListHolder.TermsHolder).bind(item)
            is ConfirmRegisterListItem.ButtonItem -> (holder as ConfirmRegisterListHolder.ButtonHolder).bind(item)
            is ConfirmRegisterListItem.TitleItem -> (holder as ConfirmRegisterListHolder.TitleHolder).bind(item)
            else -> throw IllegalArgumentException("Unknown item provided, item = $item")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConfirmRegisterListHolder<*> {
        // attachToRoot is false because RecyclerView attaches the holder's view itself.
        val view = inflater.inflate(getLayoutResId(viewType), parent, false)
        return when (viewType) {
            TYPE_INPUT_FIELD -> ConfirmRegisterListHolder.InputFieldHolder(registerCallback, view)
            TYPE_TERMS_CHECKBOX -> ConfirmRegisterListHolder.TermsCheckboxHolder(registerCallback, view)
            TYPE_TERMS -> ConfirmRegisterListHolder.TermsHolder(registerCallback, view)
            TYPE_BUTTON -> ConfirmRegisterListHolder.ButtonHolder(registerCallback, view)
            // The title holder is the only one built without the callback.
            TYPE_TITLE -> ConfirmRegisterListHolder.TitleHolder(view)
            else -> throw IllegalArgumentException("Unknown viewType provided, viewType = $viewType")
        }
    }

    private object ConfirmRegisterListItemDiffCallBack : DiffUtil.ItemCallback<ConfirmRegisterListItem>() {

        /**
         * Input fields are compared only on kind and error, so a change in any other field is not
         * reported. Buttons are compared on enabled state and title. All other items compare equal
         * when their ids match. For example, a password field gaining an error message causes a
         * rebind.
         */
        override fun areContentsTheSame(oldItem: ConfirmRegisterListItem, newItem: ConfirmRegisterListItem): Boolean {
            return if (
                oldItem is ConfirmRegisterListItem.InputFieldItem &&
                newItem is ConfirmRegisterListItem.InputFieldItem
            ) {
                oldItem.kind == newItem.kind &&
                        oldItem.error == newItem.error
            } else if (
                oldItem is ConfirmRegisterListItem.ButtonItem &&
                newItem is ConfirmRegisterListItem.ButtonItem
            ) {
                oldItem.isEnabled == newItem.isEnabled &&
                        oldItem.titleId == newItem.titleId
            } else {
                oldItem.id == newItem.id
            }
        }

        /**
         * Two input fields count as the same row whenever their kinds match, even if their ids
         * differ; all other items are matched by id.
         */
        override fun areItemsTheSame(
            oldItem: ConfirmRegisterListItem,
            newItem: ConfirmRegisterListItem
        ): Boolean =
            if (
                oldItem is ConfirmRegisterListItem.InputFieldItem &&
                newItem is ConfirmRegisterListItem.InputFieldItem
            ) {
                oldItem.kind == newItem.kind
            } else {
                oldItem.id == newItem.id
            }
    }

}
