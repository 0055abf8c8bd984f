/*
 * Assembles the ordered rows of a registration form. Callers set whichever items they need on
 * RegisterList.Builder, call build() to fix them into a RegisterList, and then call list() to get
 * the items that are present, in a fixed sequence running from the title to the button. Any item
 * left unset, or set to null, is simply absent from the result.
 */
package com.cyvavan.app.features.register

import com.cyvavan.app.features.register.ui.RegisterListItem

/**
 * Holds up to eleven optional items in read-only properties. Changing the builder after build()
 * does not alter an instance that has already been built, although the item objects themselves are
 * shared.
 */
class RegisterList(
    private val titleItem: RegisterListItem.TitleItem?,
    private val userKindRadioItem: RegisterListItem.UserKindRadioItem?,
    private val companyNameItem: RegisterListItem.InputFieldItem?,
    private val nameSurnameItem: RegisterListItem.InputFieldItem?,
    private val emailItem: RegisterListItem.InputFieldItem?,
    private val phoneItem: RegisterListItem.InputFieldItem?,
    private val languageSpinnerItem: RegisterListItem.LanguageSpinnerItem?,
    private val countrySpinnerItem: RegisterListItem.CountrySpinnerItem?,
    private val termsCheckboxItem: RegisterListItem.TermsCheckboxItem?,
    private val termsItem: RegisterListItem.TermsItem?,
    private val buttonItem: RegisterListItem.ButtonItem?
) {

    /**
     * Returns a new mutable list on each call, so callers may change it without affecting later
     * calls. The order comes from the sequence of these statements, not from the order of the
     * builder calls. For example, if only buttonItem and then titleItem were set, the result is
     * [titleItem, buttonItem], and all-null input gives an empty list.
     */
    fun list(): List<RegisterListItem> {
        val list = mutableListOf<RegisterListItem>()
        titleItem?.let { list.add(it) }
        userKindRadioItem?.let { list.add(it) }
        companyNameItem?.let { list.add(it) }
        nameSurnameItem?.let { list.add(it) }
        emailItem?.let { list.add(it) }
        phoneItem?.let { list.add(it) }
        languageSpinnerItem?.let { list.add(it) }
        countrySpinnerItem?.let { list.add(it) }
        termsCheckboxItem?.let { list.add(it) }
        termsItem?.let { list.add(it) }
        buttonItem?.let { list.add(it) }
        return list
    }

    /**
     * Every slot defaults to null. Each setter returns this same builder for chaining. A later
     * call to the same setter replaces the earlier value, and passing null clears the slot.
     */
    data class Builder(
        private var titleItem: RegisterListItem.TitleItem? = null,
        private var userKindRadioItem: RegisterListItem.UserKindRadioItem? = null,
        private var companyNameItem: RegisterListItem.InputFieldItem? = null,
        private var nameSurnameItem: RegisterListItem.InputFieldItem? = null,
        private var emailItem: RegisterListItem.InputFieldItem? = null,
        private var phoneItem: RegisterListItem.InputFieldItem? = null,
        private var languageSpinnerItem: RegisterListItem.LanguageSpinnerItem? = null,
        private var countrySpinnerItem: RegisterListItem.CountrySpinnerItem? = null,
        private var termsCheckboxItem: RegisterListItem.TermsCheckboxItem? = null,
        private var termsItem: RegisterListItem.TermsItem? = null,
        private var buttonItem: RegisterListItem.ButtonItem? = null

    ) {

        fun titleItem(titleItem: RegisterListItem.TitleItem?) = apply { this.titleItem = titleItem }
        fun userKindRadioItem(userKindRadioItem: RegisterListItem.UserKindRadioItem?) = apply { this.userKindRadioItem = userKindRadioItem }
        fun companyNameItem(companyNameItem: RegisterListItem.InputFieldItem?) = apply { this.companyNameItem = companyNameItem }
        fun nameSurnameItem(nameSurnameItem: RegisterListItem.InputFieldItem?) = apply { this.nameSurnameItem = nameSurnameItem }
        fun emailItem(emailItem: RegisterListItem.InputFieldItem?) = apply { this.emailItem = emailItem }
        fun phoneItem(phoneItem: RegisterListItem.InputFieldItem?) = apply { this.phoneItem = phoneItem }
        fun languageSpinnerItem(languageSpinnerItem: RegisterListItem.LanguageSpinnerItem?) = apply { this.languageSpinnerItem = languageSpinnerItem }
        fun countrySpinnerItem(countrySpinnerItem: RegisterListItem.CountrySpinnerItem?) = apply { this.countrySpinnerItem = countrySpinnerItem }
        fun termsCheckboxItem(termsCheckboxItem: RegisterListItem.TermsCheckboxItem?) = apply { this.termsCheckboxItem = termsCheckboxItem }
        fun termsItem(termsItem: RegisterListItem.TermsItem?) = apply { this.termsItem = termsItem }
        fun buttonItem(buttonItem: RegisterListItem.ButtonItem?) = apply { this.buttonItem = buttonItem }


        /**
         * Arguments are passed by position. The four input fields, from companyName through phone,
         * share the InputFieldItem type, so swapping two of them here would still compile but
         * would reorder those rows in list().
         */
        fun build(): RegisterList {
            return RegisterList(
                titleItem,
                userKindRadioItem,
                companyNameItem,
                nameSurnameItem,
                emailItem,
                phoneItem,
                languageSpinnerItem,
                countrySpinnerItem,
                termsCheckboxItem,
                termsItem,
                buttonItem
            )
        }
    }
}
