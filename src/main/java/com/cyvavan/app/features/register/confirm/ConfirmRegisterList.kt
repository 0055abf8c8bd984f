/*
 * Assembles the rows of the registration confirmation list. A mutable Builder collects optional
 * items through chained setters, build copies them into a holder, and list() flattens that holder
 * into an ordered list for the adapter, dropping absent rows.
 */
package com.cyvavan.app.features.register.confirm

import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterListItem

/**
 * Each constructor item is optional; a null one means that row is not shown.
 */
class ConfirmRegisterList(
    private val titleItem: ConfirmRegisterListItem.TitleItem?,
    private val nameSurnameItem: ConfirmRegisterListItem.InputFieldItem?,
    private val emailItem: ConfirmRegisterListItem.InputFieldItem?,
    private val passwordItem: ConfirmRegisterListItem.InputFieldItem?,
    private val confirmPasswordItem: ConfirmRegisterListItem.InputFieldItem?,
    private val termsCheckboxItem: ConfirmRegisterListItem.TermsCheckboxItem?,
    private val termsItem: ConfirmRegisterListItem.TermsItem?,
    private val buttonItem: ConfirmRegisterListItem.ButtonItem?
) {
    /**
     * Returns a new ArrayList on each call with rows in a fixed order: title, name, email,
     * password, confirm password, terms checkbox, terms, button. For example, a list built with
     * only a title and a button yields two items, with the title first.
     */
    fun list(): List<ConfirmRegisterListItem> {
        val list = ArrayList<ConfirmRegisterListItem>()
        titleItem?.let { list.add(it) }
        nameSurnameItem?.let { list.add(it) }
        emailItem?.let { list.add(it) }
        passwordItem?.let { list.add(it) }
        confirmPasswordItem?.let { list.add(it) }
        termsCheckboxItem?.let { list.add(it) }
        termsItem?.let { list.add(it) }
        buttonItem?.let { list.add(it) }
        return list
    }

    /**
     * Every field starts as null, so an unset row is left out of the list; as a data class, the
     * builder also gets equals, copy and toString over these fields.
     */
    data class Builder(
        private var titleItem: ConfirmRegisterListItem.TitleItem? = null,
        private var companyNameItem: ConfirmRegisterListItem.InputFieldItem? = null,
        private var nameSurnameItem: ConfirmRegisterListItem.InputFieldItem? = null,
        private var emailItem: ConfirmRegisterListItem.InputFieldItem? = null,
        private var passwordItem: ConfirmRegisterListItem.InputFieldItem? = null,
        private var confirmPasswordItem: ConfirmRegisterListItem.InputFieldItem? = null,
        private var termsCheckboxItem: ConfirmRegisterListItem.TermsCheckboxItem? = null,
        private var termsItem: ConfirmRegisterListItem.TermsItem? = null,
        private var buttonItem: ConfirmRegisterListItem.ButtonItem? = null
    ) {

        /**
         * Each setter assigns its field and returns this builder through apply, so calls chain;
         * passing null clears a row set earlier.
         */
        fun buttonItem(buttonItem: ConfirmRegisterListItem.ButtonItem?) =
            apply { this.buttonItem = buttonItem }

        fun companyNameItem(companyNameItem: ConfirmRegisterListItem.InputFieldItem?) =
            apply { this.companyNameItem = companyNameItem }

        fun confirmPasswordItem(confirmPasswordItem: ConfirmRegisterListItem.InputFieldItem?) =
            apply { this.confirmPasswordItem = confirmPasswordItem }

        fun emailItem(emailItem: ConfirmRegisterListItem.InputFieldItem?) =
            apply { this.emailItem = emailItem }

        fun nameSurnameItem(nameSurnameItem: ConfirmRegisterListItem.InputFieldItem?) =
            apply { this.nameSurnameItem = nameSurnameItem }

        fun passwordItem(passwordItem: ConfirmRegisterListItem.InputFieldItem?) =
            apply { this.passwordItem = passwordItem }

        fun termsCheckboxItem(termsCheckboxItem: ConfirmRegisterListItem.TermsCheckboxItem?) =
            apply { this.termsCheckboxItem = termsCheckboxItem }

        fun termsItem(termsItem: ConfirmRegisterListItem.TermsItem?) =
            apply { this.termsItem = termsItem }

        /**
         * Build copies the current values into a new ConfirmRegisterList, so later setter calls on
         * the same builder do not alter a list already built.
         */
        fun titleItem(titleItem: ConfirmRegisterListItem.TitleItem?) =
            apply { this.titleItem = titleItem }

        // The company name item is kept on the builder but not passed to the list.
        fun build() =
            ConfirmRegisterList(
                titleItem,
                nameSurnameItem,
                emailItem,
                passwordItem,
                confirmPasswordItem,
                termsCheckboxItem,
                termsItem,
                buttonItem
            )
    }
}
