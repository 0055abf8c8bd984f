/*
 * Models the rows of a registration list as a sealed hierarchy, where each subclass holds the data
 * one row needs and passes a fixed id from the companion object that marks its row type.
 */
package com.cyvavan.app.features.register.ui

import com.cyvavan.app.features.register.models.RegisterModel

sealed class RegisterListItem(val id: Int = NO_ID) {

    data class UserKindRadioItem(val userKind: RegisterModel.UserKind) : RegisterListItem(USER_KIND_RADIO_ID)

    /**
     * Every field row shares the same id whatever its kind, so the id tells row types apart, not
     * single rows; kind and value tell fields apart.
     */
    data class InputFieldItem(val kind: Kind, val value: String?, val error: String?) : RegisterListItem(INPUT_FIELD_ID) {
        enum class Kind { COMPANY_NAME, FULL_NAME, EMAIL, PHONE }
    }

    data class LanguageSpinnerItem(val languages: List<String>, val current: String?, val error: String?) : RegisterListItem(LANGUAGE_SPINNER_ID)

    /**
     * Each country is a pair of strings; current and error are nullable, so a row may carry no
     * selection and no error.
     */
    data class CountrySpinnerItem(val countries: List<Pair<String, String>>, val current: String?, val error: String?) : RegisterListItem(COUNTRY_SPINNER_ID)

    data class TermsCheckboxItem(val isChecked: Boolean, val messageId: Int) : RegisterListItem(TERMS_CHECKBOX_ID)

    data class TermsItem(val messageId: Int) : RegisterListItem(TERMS_ID)

    data class ButtonItem(val titleId: Int, val isEnabled: Boolean) : RegisterListItem(BUTTON_ID)

    data class TitleItem(val titleId: Int) : RegisterListItem(TITLE_ID)

    companion object {
        private const val NO_ID = -1
        private const val USER_KIND_RADIO_ID = 0
        private const val INPUT_FIELD_ID = 1
        private const val LANGUAGE_SPINNER_ID = 2
        private const val COUNTRY_SPINNER_ID = 3
        private const val TERMS_CHECKBOX_ID = 4
        private const val TERMS_ID = 5
        private const val BUTTON_ID = 6
        private const val TITLE_ID = 7
    }
}
