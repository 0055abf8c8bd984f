/*
 * Shows the registration form as a RecyclerView list of mixed item types and sends user input back
 * through RegisterCallback. getItemViewType maps each item subtype to an integer type.
 * onCreateViewHolder inflates that type's layout and builds the matching holder, handing it the
 * callback. onBindViewHolder then casts the holder to the same subtype and binds it. When a new
 * list is submitted, RegisterListItemDiffCallBack decides which rows to rebind. It compares only
 * selected properties, so changes to any other property of an item leave the existing row
 * untouched.
 */
package com.cyvavan.app.features.register.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.tachocloud.app.R
import com.cyvavan.app.features.register.models.RegisterModel.UserKind
import com.cyvavan.app.features.register.ui.RegisterListHolder.ButtonHolder
import com.cyvavan.app.features.register.ui.RegisterListHolder.CountrySpinnerHolder
import com.cyvavan.app.features.register.ui.RegisterListHolder.InputFieldHolder
import com.cyvavan.app.features.register.ui.RegisterListHolder.LanguageSpinnerHolder
import com.cyvavan.app.features.register.ui.RegisterListHolder.TermsCheckboxHolder
import com.cyvavan.app.features.register.ui.RegisterListHolder.TermsHolder
import com.cyvavan.app.features.register.ui.RegisterListHolder.TitleHolder
import com.cyvavan.app.features.register.ui.RegisterListHolder.UserKindRadioHolder
import com.cyvavan.app.features.register.ui.RegisterListItem.ButtonItem
import com.cyvavan.app.features.register.ui.RegisterListItem.CountrySpinnerItem
import com.cyvavan.app.features.register.ui.RegisterListItem.InputFieldItem
import com.cyvavan.app.features.register.ui.RegisterListItem.InputFieldItem.Kind
import com.cyvavan.app.features.register.ui.RegisterListItem.LanguageSpinnerItem
import com.cyvavan.app.features.register.ui.RegisterListItem.TermsCheckboxItem
import com.cyvavan.app.features.register.ui.RegisterListItem.TermsItem
import com.cyvavan.app.features.register.ui.RegisterListItem.TitleItem
import com.cyvavan.app.features.register.ui.RegisterListItem.UserKindRadioItem

class RegisterListAdapter(
    private val inflater: LayoutInflater,
    private val registerCallback: RegisterCallback,
) : ListAdapter<RegisterListItem, RegisterListHolder<out RegisterListItem>>(RegisterListItemDiffCallBack) {

    /**
     * The when has no else branch, so the item hierarchy must be sealed. A new item subtype will
     * not compile until it gets a branch here, a holder in onCreateViewHolder, a cast in
     * onBindViewHolder and a layout in typeLayoutResId.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is UserKindRadioItem -> TYPE_USER_KIND_RADIO
            is InputFieldItem -> TYPE_INPUT_FIELD
            is LanguageSpinnerItem -> TYPE_LANGUAGE_SPINNER
            is CountrySpinnerItem -> TYPE_COUNTRY_SPINNER
            is TermsCheckboxItem -> TYPE_TERMS_CHECKBOX
            is TermsItem -> TYPE_TERMS
            is ButtonItem -> TYPE_BUTTON
            is TitleItem -> TYPE_TITLE
        }
    }

    /**
     * The layout is inflated before the holder is chosen, so the viewType must have an entry in
     * typeLayoutResId. The view is not attached to the parent (false), because RecyclerView
     * attaches holders itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegisterListHolder<out RegisterListItem> {
        val view = inflater.inflate(getLayoutResId(viewType), parent, false)
        return when (viewType) {
            TYPE_USER_KIND_RADIO -> UserKindRadioHolder(registerCallback, view)
            TYPE_INPUT_FIELD -> InputFieldHolder(registerCallback, view)
            TYPE_LANGUAGE_SPINNER -> LanguageSpinnerHolder(registerCallback, view)
            TYPE_COUNTRY_SPINNER -> CountrySpinnerHolder(registerCallback, view)
            TYPE_TERMS_CHECKBOX -> TermsCheckboxHolder(registerCallback, view)
            TYPE_TERMS -> TermsHolder(registerCallback, view)
            TYPE_BUTTON -> ButtonHolder(registerCallback, view)
            // A title only shows text, so it gets no callback.
            TYPE_TITLE -> TitleHolder(view)
            else -> throw IllegalArgumentException("Unknown viewType provided, viewType = $viewType")
        }
    }

    /**
     * Each cast is safe only because getItemViewType and onCreateViewHolder pair every item
     * subtype with exactly one holder class. A holder created for one type and bound to another
     * item would throw ClassCastException.
     */
    override fun onBindViewHolder(holder: RegisterListHolder<out RegisterListItem>, position: Int) {
        val item = getItem(position)
        when (item) {
            is UserKindRadioItem -> (holder as UserKindRadioHolder).bind(item)
            is InputFieldItem -> (holder as InputFieldHolder).bind(item)
            is LanguageSpinnerItem -> (holder as LanguageSpinnerHolder).bind(item)
            is CountrySpinnerItem -> (holder as CountrySpinnerHolder).bind(item)
            is TermsCheckboxItem -> (holder as TermsCheckboxHolder).bind(item)
            is TermsItem -> (holder as TermsHolder).bind(item)
            is ButtonItem -> (holder as ButtonHolder).bind(item)
            is TitleItem -> (holder as TitleHolder).bind(item)
            else -> throw IllegalArgumentException("Unknown item provided, item = $item")
        }
    }

    /**
     * Holders call these when the user acts on a row. The adapter only passes the callback through
     * and handles none of these events itself.
     */
    interface RegisterCallback {
        fun userKindChanged(userKind: UserKind)
        fun inputFieldValueChanged(value: String, kind: Kind)
        fun languageCountryChanged(value: String)
        fun registrationCountryChanged(value: String)
        fun termsComplianceChanged(isComplying: Boolean)
        fun termsClicked()
        fun registerClicked()
    }

    /**
     * Each constant is a view type and also a key in typeLayoutResId, so the values must stay
     * distinct. The language and country spinners share a layout but keep separate types, which
     * gives them different holders.
     */
    companion object {
        const val TYPE_USER_KIND_RADIO = 0
        const val TYPE_INPUT_FIELD = 1
        const val TYPE_LANGUAGE_SPINNER = 2
        const val TYPE_COUNTRY_SPINNER = 3
        const val TYPE_TERMS_CHECKBOX = 4
        const val TYPE_TERMS = 5
        const val TYPE_BUTTON = 6
        const val TYPE_TITLE = 7

        /**
         * getValue throws NoSuchElementException for a type with no map entry.
         */
        private fun getLayoutResId(type: Int): Int = typeLayoutResId.getValue(type)

        private val typeLayoutResId = mapOf(
            TYPE_USER_KIND_RADIO to R.layout.holder_register_user_kind_radio,
            TYPE_INPUT_FIELD to R.layout.holder_register_input_field,
            TYPE_LANGUAGE_SPINNER to R.layout.holder_register_spinner,
            TYPE_COUNTRY_SPINNER to R.layout.holder_register_spinner,
            TYPE_TERMS_CHECKBOX to R.layout.holder_register_terms_checkbox,
            TYPE_TERMS to R.layout.holder_register_terms,
            TYPE_BUTTON to R.layout.holder_register_button,
            TYPE_TITLE to R.layout.holder_register_title,
        )
    }

    /**
     * Keeps rows stable while the form is rebuilt from new state, so RecyclerView can animate or
     * rebind only the rows that changed.
     */
    private object RegisterListItemDiffCallBack : DiffUtil.ItemCallback<RegisterListItem>() {

        /**
         * An input field's identity is its kind, so a field keeps its row after a new item is
         * built for it. For example, two email-kind items with different ids still count as the
         * same row.
         */
        override fun areItemsTheSame(oldItem: RegisterListItem, newItem: RegisterListItem): Boolean {
            return if (oldItem is InputFieldItem && newItem is InputFieldItem) {
                // InputFields with the same kind are treated the same even if the contents have changed
                oldItem.kind == newItem.kind
            } else {
                // For other types, assume that items are the same if ids are the same
                oldItem.id == newItem.id
            }
        }

        /**
         * Runs only after areItemsTheSame returned true. For input fields only kind and error are
         * compared, so a new value with the same error does not rebind the row and does not
         * overwrite what the user is typing.
         */
        override fun areContentsTheSame(oldItem: RegisterListItem, newItem: RegisterListItem): Boolean {
            return when {
                oldItem is UserKindRadioItem && newItem is UserKindRadioItem -> {
                    oldItem.userKind == newItem.userKind
                }
                oldItem is InputFieldItem && newItem is InputFieldItem -> {
                    oldItem.kind == newItem.kind && oldItem.error == newItem.error
                }
                oldItem is LanguageSpinnerItem && newItem is LanguageSpinnerItem -> {
                    oldItem.current == newItem.current && oldItem.error == newItem.error
                }
                // Only the error is compared here, so a change in the selected country alone does
                // not rebind the spinner.
                oldItem is CountrySpinnerItem && newItem is CountrySpinnerItem -> {
                    oldItem.error == newItem.error
                }
                oldItem is ButtonItem && newItem is ButtonItem -> {
                    oldItem.isEnabled == newItem.isEnabled && oldItem.titleId == newItem.titleId
                }
                oldItem is TermsCheckboxItem && newItem is TermsCheckboxItem -> {
                    oldItem.isChecked == newItem.isChecked
                }
                else -> oldItem.id == newItem.id // Assume that contents are the same if ids the same
            }
        }
    }
}
