/*
 * Binds each row type of the registration RecyclerView to its views and reports user edits back
 * through RegisterListAdapter.RegisterCallback. Each holder looks up its views once, when it is
 * constructed. Its bind writes the item's state into those views and then sets listeners that turn
 * taps, checks, selections and typed text into callback calls. Values go to the callback as kinds,
 * codes or booleans, not as view text. The text field holder uses a nullable bound kind so that
 * writing a stored value during bind is not reported back as a user edit.
 */
package com.cyvavan.app.features.register.ui

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.view.View
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Button
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tachocloud.app.R
import com.cyvavan.app.features.register.models.RegisterModel
import app.android.util.addTextChangedCallback
import com.cyvavan.app.features.language.models.Language

/**
 * The Item type parameter ties each holder to one RegisterListItem subtype, so each bind receives
 * its own item type without a cast.
 */
sealed class RegisterListHolder<Item : RegisterListItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Called on every (re)bind of a recycled holder; implementations overwrite all view state and
     * listeners from the item, so nothing from a previous row carries over except what they leave
     * untouched.
     */
    abstract fun bind(item: Item)

    class TitleHolder(itemView: View) : RegisterListHolder<RegisterListItem.TitleItem>(itemView) {

        private val titleTextView: TextView = itemView.findViewById(R.id.title)

        override fun bind(item: RegisterListItem.TitleItem) {
            // titleId is a string resource id and is resolved with the view's context on each
            // bind.
            titleTextView.text = itemView.context.getString(item.titleId)
        }
    }

    class UserKindRadioHolder(
        private val registerCallback: RegisterListAdapter.RegisterCallback,
        itemView: View,
    ) : RegisterListHolder<RegisterListItem.UserKindRadioItem>(itemView) {

        private val userKindRadioGroup: RadioGroup = itemView.findViewById(R.id.userKindRadioGroup)
        private val privateUserKindRadio: AppCompatRadioButton = itemView.findViewById(R.id.privateUserKindRadio)
        private val businessUserKindRadio: AppCompatRadioButton = itemView.findViewById(R.id.businessUserKindRadio)

        /**
         * The button is written only when its checked state differs from the item's kind. For
         * BUSINESS with the button already checked, the method returns without touching the view.
         */
        private fun updateBusinessUserKindRadio(userKind: RegisterModel.UserKind) {
            val newCheck = userKind == RegisterModel.UserKind.BUSINESS
            val isBusinessRadioChecked = businessUserKindRadio.isChecked
            if (isBusinessRadioChecked == newCheck) return
            businessUserKindRadio.isChecked = newCheck
        }

        /**
         * ColorStateList uses the first state set that matches. An unchecked button matches the
         * first entry (not checked) and gets gray2. A checked button fails that entry, matches the
         * second and gets gray1.
         */
        private fun updateButtonTintList(button: AppCompatRadioButton) {
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked),
            )
            val colors = intArrayOf(
                ContextCompat.getColor(itemView.context, R.color.gray2),
                ContextCompat.getColor(itemView.context, R.color.gray1),
            )
            button.supportButtonTintList = ColorStateList(states, colors)
        }

        /**
         * Mirrors updateBusinessUserKindRadio for the PRIVATE kind and writes only on a change.
         */
        private fun updatePrivateUserKindRadio(userKind: RegisterModel.UserKind) {
            val newCheck = userKind == RegisterModel.UserKind.PRIVATE
            val isPrivateRadioChecked = privateUserKindRadio.isChecked
            if (isPrivateRadioChecked == newCheck) return
            privateUserKindRadio.isChecked = newCheck
        }

        /**
         * Tints and checked states are set first, then the group listener is replaced.
         * setOnCheckedChangeListener keeps a single listener, so rebinding does not stack them.
         */
        override fun bind(item: RegisterListItem.UserKindRadioItem) {
            listOf(privateUserKindRadio, businessUserKindRadio).forEach { updateButtonTintList(it) }
            updatePrivateUserKindRadio(item.userKind)
            updateBusinessUserKindRadio(item.userKind)
            // The checked button's id is mapped back to a kind. An id of neither button throws
            // IllegalArgumentException instead of reporting a kind.
            userKindRadioGroup.setOnCheckedChangeListener { _, checkedId ->
                val newUserKind = when (checkedId) {
                    privateUserKindRadio.id -> RegisterModel.UserKind.PRIVATE
                    businessUserKindRadio.id -> RegisterModel.UserKind.BUSINESS
                    else -> throw IllegalArgumentException("Unknown radio id checked, checkedId - $checkedId")
                }
                registerCallback.userKindChanged(newUserKind)
            }
        }
    }

    class InputFieldHolder(
        private val registerCallback: RegisterListAdapter.RegisterCallback,
        itemView: View,
    ) : RegisterListHolder<RegisterListItem.InputFieldItem>(itemView) {

        private val inputLayout: TextInputLayout = itemView.findViewById(R.id.inputLayout)
        private val inputEditText: TextInputEditText = itemView.findViewById(R.id.inputEditText)

        // Kind of the item currently bound; null while a bind writes the field.
        private var boundKind: RegisterListItem.InputFieldItem.Kind? = null

        /**
         * The text listener is added once per holder, not per bind, so recycled holders never gain
         * extra listeners. It forwards the new value together with the kind currently bound and
         * skips the call while boundKind is null.
         */
        init {
            inputEditText.addTextChangedCallback { value -> boundKind?.let { registerCallback.inputFieldValueChanged(value, it) } }
        }

        private fun updateError(error: String?) {
            inputLayout.error = error
        }

        private fun updateInputEditText(newValue: String?) {
            inputEditText.setText(newValue)
        }

        /**
         * Only EMAIL, PHONE, FULL_NAME and COMPANY_NAME set a hint. Any other kind leaves the hint
         * from whatever this holder showed before.
         */
        private fun updateInputLayout(context: Context, kind: RegisterListItem.InputFieldItem.Kind) {
            when (kind) {
                RegisterListItem.InputFieldItem.Kind.EMAIL -> {
                    inputLayout.hint = context.getString(R.string.login_email)
                }
                RegisterListItem.InputFieldItem.Kind.PHONE -> {
                    inputLayout.hint = context.getString(R.string.registration_phone)
                }
                RegisterListItem.InputFieldItem.Kind.FULL_NAME -> {
                    inputLayout.hint = context.getString(R.string.registration_name_surnam)
                }
                RegisterListItem.InputFieldItem.Kind.COMPANY_NAME -> {
                    inputLayout.hint = context.getString(R.string.register_company_name)
                }
                else -> Unit
            }
        }

        /**
         * EMAIL gets the email-address text variation. Every other kind gets plain text with each
         * word capitalised.
         */
        private fun updateInputMethodType(kind: RegisterListItem.InputFieldItem.Kind) {
            when (kind) {
                RegisterListItem.InputFieldItem.Kind.EMAIL -> {
                    inputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
                else -> inputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
            }
        }

        override fun bind(item: RegisterListItem.InputFieldItem) {
            val context = itemView.context
            updateInputLayout(context, item.kind)
            updateInputMethodType(item.kind)
            boundKind = null
            // The stored value is written while no kind is bound, so this setText is not reported
            // back through the listener.
            updateInputEditText(item.value)
            // A null error clears the error shown on the layout.
            updateError(item.error)
            // Each edit is reported under the kind of the item bound last.
            boundKind = item.kind
        }
    }

    class CountrySpinnerHolder(
        private val registerCallback: RegisterListAdapter.RegisterCallback,
        itemView: View,
    ) : RegisterListHolder<RegisterListItem.CountrySpinnerItem>(itemView) {

        private val countrySpinner: MaterialAutoCompleteTextView = itemView.findViewById(R.id.spinner)
        /**
         * Holds the adapter created by the latest bind. A new one replaces it on every bind.
         */
        private var adapter: ArrayAdapter<String>? = null

        /**
         * Sorting is by display name, with "WL" forced last. For example, [("WL",n),
         * ("DE","Germany"), ("AT","Austria")] becomes Austria, Germany, then WL. String.compareTo
         * compares by character codes, so upper-case names sort before lower-case ones.
         */
        private fun updateAdapter(countries: List<Pair<String, String>>) {
            val context = itemView.context
            // "WL" (other country) always goes last, the rest are sorted by name
            val sortedCountries = countries.sortedWith { o1, o2 ->
                val value1 = o1.second
                val value2 = o2.second
                when {
                    o1.first == "WL" -> 1
                    o2.first == "WL" -> -1
                    else -> value1.compareTo(value2)
                }
            }
            // Names keep the sorted order. The "WL" entry shows the localised other-country string
            // instead of its paired name.
            val countryNameList: MutableList<String> = mutableListOf()
            sortedCountries.forEach { country ->
                val name = when(country.first) {
                    "WL" -> context.getString(R.string.register_other_country)
                    else -> country.second
                }
                countryNameList.add(name)
            }
            // A fresh adapter is built on each bind, so the dropdown always reflects this item's
            // country list.
            adapter = ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, countryNameList)
            countrySpinner.setAdapter(adapter)
        }

        private fun updateCurrent(countries: List<Pair<String, String>>, current: String?) {
            // The field shows the name paired with the matching code. When current is null or
            // matches no code, the text is left unchanged. The text is set without filtering, so
            // the dropdown keeps every country and its positions.
            countries.find { it.first == current }?.second?.let {
                countrySpinner.setText(it, false)
            }
        }

        private fun updateError(error: String?) {
            countrySpinner.error = error
        }

        private fun updateHint() {
            countrySpinner.hint = itemView.context.getString(R.string.registration_country)
        }

        /**
         * The adapter is set before the current text so the chosen name is written into a field
         * that already has its list. The click listener is replaced last.
         */
        override fun bind(item: RegisterListItem.CountrySpinnerItem) {
            updateHint()
            updateAdapter(item.countries)
            updateCurrent(item.countries, item.current)
            updateError(item.error)
            // Reports the code found at the clicked position in item.countries.
            // setOnItemClickListener replaces the listener from any earlier bind.
            countrySpinner.setOnItemClickListener { _, _, position, _ ->
                registerCallback.registrationCountryChanged(item.countries[position].first)
            }
        }
    }

    class LanguageSpinnerHolder(
        private val registerCallback: RegisterListAdapter.RegisterCallback,
        itemView: View,
    ) : RegisterListHolder<RegisterListItem.LanguageSpinnerItem>(itemView) {

        private val languageSpinner: MaterialAutoCompleteTextView = itemView.findViewById(R.id.spinner)
        private var adapter: ArrayAdapter<String>? = null

        private fun updateAdapter(languages: List<String>) {
            val context = itemView.context
            // Each language code is turned into a display name through Language(code).nameId,
            // which keeps the input order. Position i in the dropdown is therefore languages[i].
            val languageNameList = languages.map { itemView.context.getString(Language(it).nameId) }
            adapter = ArrayAdapter(context, android.R.layout.simple_dropdown_item_1line, languageNameList)
            languageSpinner.setAdapter(adapter)
        }

        private fun updateCurrent(current: String?) {
            current?.let {
                // A null current leaves the text unchanged. The name is set without filtering, so
                // the dropdown keeps every language and its positions.
                languageSpinner.setText(itemView.context.getString(Language(it).nameId), false)
            }
        }

        private fun updateError(error: String?) {
            languageSpinner.error = error
        }

        private fun updateHint() {
            languageSpinner.hint = itemView.context.getString(R.string.language)
        }

        override fun bind(item: RegisterListItem.LanguageSpinnerItem) {
            updateHint()
            updateAdapter(item.languages)
            updateCurrent(item.current)
            updateError(item.error)
            // Because the names keep the order of item.languages, the clicked position indexes
            // straight back into that list to get the code that is reported.
            languageSpinner.setOnItemClickListener { _, _, position, _ ->
                registerCallback.languageCountryChanged(item.languages[position])
            }
        }
    }

    class TermsCheckboxHolder(
        private val registerCallback: RegisterListAdapter.RegisterCallback,
        itemView: View,
    ) : RegisterListHolder<RegisterListItem.TermsCheckboxItem>(itemView) {

        private val checkbox: AppCompatCheckBox = itemView.findViewById(R.id.checkbox)

        /**
         * Uses the same unchecked gray2 and checked gray1 state list as the user-kind radio
         * buttons.
         */
        private fun updateCheckBoxTint() {
            val states = arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked),
            )
            val colors = intArrayOf(
                ContextCompat.getColor(itemView.context, R.color.gray2),
                ContextCompat.getColor(itemView.context, R.color.gray1),
            )
            checkbox.supportButtonTintList = ColorStateList(states, colors)
        }

        /**
         * The checkbox is written only when its state differs from the item's.
         */
        private fun updateChecked(isChecked: Boolean) {
            if (checkbox.isChecked == isChecked) return
            checkbox.isChecked = isChecked
        }

        private fun updateMessage(@StringRes messageId: Int) {
            checkbox.text = itemView.context.getString(messageId)
        }

        /**
         * The listener is set after the checked state is written. Setting a new one replaces the
         * listener from the previous bind.
         */
        override fun bind(item: RegisterListItem.TermsCheckboxItem) {
            updateCheckBoxTint()
            updateChecked(item.isChecked)
            updateMessage(item.messageId)
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                registerCallback.termsComplianceChanged(isChecked)
            }
        }
    }

    class TermsHolder(
        private val registerCallback: RegisterListAdapter.RegisterCallback,
        itemView: View,
    ) : RegisterListHolder<RegisterListItem.TermsItem>(itemView) {

        private val terms: TextView = itemView.findViewById(R.id.terms)

        private fun updateTerms(@StringRes messageId: Int) {
            terms.text = itemView.context.getString(messageId)
        }

        override fun bind(item: RegisterListItem.TermsItem) {
            updateTerms(item.messageId)
            // A tap on the terms text reports termsClicked. No item data is passed, and the
            // listener is replaced on each bind.
            terms.setOnClickListener {
                registerCallback.termsClicked()
            }
        }
    }

    class ButtonHolder(
        private val registerCallback: RegisterListAdapter.RegisterCallback,
        itemView: View,
    ) : RegisterListHolder<RegisterListItem.ButtonItem>(itemView) {

        private val button: Button = itemView.findViewById(R.id.button)

        private fun updateIsEnabled(isEnabled: Boolean) {
            button.isEnabled = isEnabled
        }

        private fun updateMessage(titleId: Int) {
            button.text = itemView.context.getString(titleId)
        }

        /**
         * The text and enabled state come from the item. While the button is disabled the view
         * does not deliver clicks, so registerClicked is only reached when isEnabled is true.
         */
        override fun bind(item: RegisterListItem.ButtonItem) {
            updateMessage(item.titleId)
            updateIsEnabled(item.isEnabled)
            button.setOnClickListener {
                registerCallback.registerClicked()
            }
        }
    }
}
