/*
 * Defines the immutable row models for the list, one subclass per row type, each carrying only the
 * resource ids, flags and text that the holders display.
 */
package com.cyvavan.app.features.register.confirm.ui

import androidx.annotation.StringRes

/**
 * id identifies the row type rather than the row: all instances of one subclass share the same
 * constant, so every InputFieldItem has id 0 whatever its kind.
 */
sealed class ConfirmRegisterListItem(val id: Int = NO_ID) {

    companion object {
        private const val NO_ID = -1
        private const val INPUT_FIELD_ID = 0
        private const val TERMS_CHECKBOX_ID = 1
        private const val TERMS_ID = 2
        private const val BUTTON_ID = 3
        private const val TITLE_ID = 4
    }

    data class TitleItem(@StringRes val titleId: Int) : ConfirmRegisterListItem(TITLE_ID)

    data class ButtonItem(
        @StringRes val titleId: Int,
        val isEnabled: Boolean,
    ) : ConfirmRegisterListItem(BUTTON_ID)

    data class TermsCheckboxItem(
        val isChecked: Boolean,
        @StringRes val messageId: Int,
    ) : ConfirmRegisterListItem(TERMS_CHECKBOX_ID)

    data class TermsItem(
        @StringRes val messageId: Int,
    ) : ConfirmRegisterListItem(TERMS_ID)

    /**
     * value and error may be null; kind decides the hint and keyboard type that InputFieldHolder
     * applies.
     */
    data class InputFieldItem(
        val kind: Kind,
        val value: String?,
        val error: String?,
        val isEnabled: Boolean,
    ) : ConfirmRegisterListItem(INPUT_FIELD_ID) {

        enum class Kind {
            PASSWORD,
            CONFIRM_PASSWORD,
            NAME,
            EMAIL,
        }
    }
}
