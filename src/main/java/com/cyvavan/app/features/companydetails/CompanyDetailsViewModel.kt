/*
 * Drives an editable company-details form: it loads the company record from the provider, keeps
 * every field value and per-field error in one immutable Model, and publishes a freshly built list
 * of form items through state each time that Model is replaced. Every input callback copies the
 * Model with the new value and clears that field's error and any general failure. Saving turns the
 * Model back into CompanyDetails, sends it, puts the first server validation error on its field,
 * and posts an Event on success. Countries and languages are pairs whose first element is the code
 * exchanged with the provider and whose second is the text shown and stored in the form.
 */
package com.cyvavan.app.features.companydetails

import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.changepassword.list.items.ButtonItem
import com.cyvavan.app.features.companydetails.api.providers.ICompanyDetailsProvider
import com.cyvavan.app.features.companydetails.list.items.SpinnerItem
import com.cyvavan.app.features.companydetails.models.CompanyDetails
import com.cyvavan.app.features.profiledetails.list.items.FirstInputItem
import com.cyvavan.app.features.profiledetails.list.items.InputItem
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

class CompanyDetailsViewModel(
    private val provider: ICompanyDetailsProvider,
    private val countries: List<Pair<String, String>>,
    private val languages: List<Pair<String, String>>,
) : CoreViewModel() {

    /**
     * Holds Loading from init until the first Model assignment; after that, each value is a Data
     * built from the current Model.
     */
    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    /**
     * A new Event is posted only after a save the provider accepted; its payload carries no data,
     * so only its arrival matters.
     */
    private val _changesSaved = MutableLiveData<Event<Any>>()
    val changesSave: LiveData<Event<Any>> = _changesSaved

    /**
     * Every assignment, even of an equal copy, runs buildState and replaces the state value. This
     * is the only path from Model to state. The initial Model() does not fire the callback, so no
     * Data state exists until something assigns model.
     */
    private var model by Delegates.observable(Model()) { _, _, new ->
        _state.value = buildState(new)
    }

    /**
     * Loading is set before the load starts, so observers see it while the provider call is
     * pending.
     */
    init {
        _state.value = State.Loading
        getCompanyDetails()
    }

    /**
     * Clearing the field error removes the stale message once the user edits. Clearing failure
     * matters because buildState wraps any remaining failure in a new Event on every rebuild,
     * which would resend it on each keystroke.
     */
    fun actionBank(bank: String) {
        model = model.copy(bank = bank, bankError = null, failure = null)
    }

    fun actionBankAccountNumber(bankAccountNumber: String) {
        model = model.copy(bankAccountNumber = bankAccountNumber, bankAccountNumberError = null, failure = null)
    }

    fun actionCompanyNameChanged(companyName: String) {
        model = model.copy(companyName = companyName, companyNameError = null, failure = null)
    }

    fun actionCountry(country: String) {
        model = model.copy(country = country, countryError = null, failure = null)
    }

    fun actionEmailChanged(email: String) {
        model = model.copy(email = email, emailError = null, failure = null)
    }

    fun actionInvoiceEmailsChanged(invoiceEmails: String) {
        model = model.copy(invoiceEmails = invoiceEmails, invoiceEmailsError = null, failure = null)
    }

    fun actionLanguage(language: String) {
        model = model.copy(language = language, languageError = null, failure = null)
    }

    fun actionLegalAddress(legalAddress: String) {
        model = model.copy(legalAddress = legalAddress, legalAddressError = null, failure = null)
    }

    fun actionPhoneChanged(phone: String) {
        model = model.copy(phone = phone, phoneError = null, failure = null)
    }

    fun actionRegistrationNumber(registerNumber: String) {
        model = model.copy(registerNumber = registerNumber, registerNumberError = null, failure = null)
    }

    /**
     * Runs in viewModelScope, whose main dispatcher keeps the state writes below on the main
     * thread that LiveData's value setter expects. Country and language text is translated back to
     * codes by matching the pair's second element. For example, with countries [("LV", "Latvia")]
     * and model.country "Latvia", country_iso becomes "LV". Without a match, the fallback after ?:
     * is sent.
     */
    fun actionUpdateCompanyDetails() {

        viewModelScope.launch {

            val companyDetails = CompanyDetails(
                name = model.companyName,
                email = model.email,
                phone_nr = model.phone,
                country_iso = countries.firstOrNull { (_, value) -> value == model.country }?.first
                    ?: "",
                language = languages.firstOrNull { (_, value) -> value == model.language }?.first
                    ?: "",
                invoice_emails = model.invoiceEmails,
                reg_number = model.registerNumber,
                vat_number = model.vatNumber,
                bank = model.bank,
                account = model.bankAccountNumber,
                address = model.legalAddress
            )

            // While this call suspends, the user can still edit. Each later model.copy reads the
            // model as it is when the result arrives, so those edits are kept.
            val updateDetailsResult = provider.updateCompanyDetails(companyDetails)

            // A transport-level failure only sets failure; field values and field errors stay as
            // they were.
            updateDetailsResult.failure?.let {
                model = model.copy(failure = it)
                return@launch
            }

            updateDetailsResult.data?.also { response ->

                response.error?.let { errors ->
                    // Only the first reported error is shown
                    val error = errors.first()

                    // The error key is compared with each ErrorType's value string. For example, a
                    // key equal to ErrorType.EMAIL.value puts the message under the email input.
                    // Any key not listed becomes a generic UNEXPECTED failure. A field error
                    // leaves failure untouched.
                    model = when (error.key) {
                        ICompanyDetailsProvider.ErrorType.NAME.value -> model.copy(companyNameError = error.value)
                        ICompanyDetailsProvider.ErrorType.EMAIL.value -> model.copy(emailError = error.value)
                        ICompanyDetailsProvider.ErrorType.PHONE.value -> model.copy(phoneError = error.value)
                        ICompanyDetailsProvider.ErrorType.COUNTRY_ISO.value -> model.copy(countryError = error.value)
                        ICompanyDetailsProvider.ErrorType.LANGUAGE.value -> model.copy(languageError = error.value)
                        ICompanyDetailsProvider.ErrorType.INVOICE_EMAILS.value -> model.copy(
                            invoiceEmailsError = error.value
                        )
                        ICompanyDetailsProvider.ErrorType.REGISTRATION_NUMBER.value -> model.copy(
                            registerNumberError = error.value
                        )
                        ICompanyDetailsProvider.ErrorType.VAT_NUMBER.value -> model.copy(vatNumberError = error.value)
                        ICompanyDetailsProvider.ErrorType.BANK.value -> model.copy(bankError = error.value)
                        ICompanyDetailsProvider.ErrorType.BANK_ACCOUNT.value -> model.copy(
                            bankAccountNumberError = error.value
                        )
                        ICompanyDetailsProvider.ErrorType.LEGAL_ADDRESS.value -> model.copy(
                            legalAddressError = error.value
                        )

                        else -> model.copy(
                            failure = Failure(
                                kind = Failure.Kind.UNEXPECTED,
                                message = "Unexpected error happened while updating details"
                            )
                        )
                    }
                    return@launch
                }
            }

            // Reached only when there was no failure and the data carried no error. The Model is
            // not reassigned here, so the form is not rebuilt on success.
            if (updateDetailsResult.data != null) {
               _changesSaved.value = Event(Any())
               return@launch
            }

            // Reached only when the result had neither a failure nor data.
            model = model.copy(
                failure = Failure(
                    kind = Failure.Kind.UNEXPECTED,
                    message = "Unexpected error happened while updating details"
                )
            )
        }
    }

    fun actionVatNumber(vatNumber: String) {
        model = model.copy(vatNumber = vatNumber, vatNumberError = null, failure = null)
    }

    /**
     * Builds a new item list in a fixed order: text inputs, then the country and language
     * spinners, then the save button. Each item gets a method reference to the matching action, so
     * an edit goes back through an action function, reassigns model and leads to a fresh list.
     */
    private fun buildState(model: Model): State {

        val items = mutableListOf<DisplayableItem>()
        FirstInputItem(
            hintId = R.string.register_company_name,
            value = model.companyName,
            error = model.companyNameError,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE,
        ).apply { actionChanged = this@CompanyDetailsViewModel::actionCompanyNameChanged }
            .also { items.add(it) }
        InputItem(
            hintId = R.string.login_email,
            value = model.email,
            error = model.emailError,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        ).apply { actionChanged = this@CompanyDetailsViewModel::actionEmailChanged }
            .also { items.add(it) }
        // Phone is the only nullable value in Model because the loaded phone_nr is stored as is,
        // so the fallback is applied here for display.
        InputItem(
            hintId = R.string.registration_phone,
            value = model.phone ?: INITIAL_INPUT_VALUE,
            error = model.phoneError,
            inputType = InputType.TYPE_CLASS_PHONE
        ).apply { actionChanged = this@CompanyDetailsViewModel::actionPhoneChanged }
            .also { items.add(it) }
        InputItem(
            hintId = R.string.invoice_emails,
            value = model.invoiceEmails,
            error = model.invoiceEmailsError,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        ).apply { actionChanged = this@CompanyDetailsViewModel::actionInvoiceEmailsChanged }
            .also { items.add(it) }
        InputItem(
            hintId = R.string.registration_number,
            value = model.registerNumber,
            error = model.registerNumberError,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        ).apply { actionChanged = this@CompanyDetailsViewModel::actionRegistrationNumber }
            .also { items.add(it) }
        InputItem(
            hintId = R.string.vat_number,
            value = model.vatNumber,
            error = model.vatNumberError,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        ).apply { actionChanged = this@CompanyDetailsViewModel::actionVatNumber }
            .also { items.add(it) }
        InputItem(
            hintId = R.string.bank,
            value = model.bank,
            error = model.bankError,
            inputType = InputType.TYPE_CLASS_TEXT
        ).apply { actionChanged = this@CompanyDetailsViewModel::actionBank }
            .also { items.add(it) }
        InputItem(
            hintId = R.string.bank_account_number,
            value = model.bankAccountNumber,
            error = model.bankAccountNumberError,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        ).apply { actionChanged = this@CompanyDetailsViewModel::actionBankAccountNumber }
            .also { items.add(it) }
        // Only the legal address input is marked as the last input item.
        InputItem(
            hintId = R.string.legal_address,
            value = model.legalAddress,
            error = model.legalAddressError,
            inputType = InputType.TYPE_CLASS_TEXT,
            isLastInputItem = true
        ).apply { actionChanged = this@CompanyDetailsViewModel::actionLegalAddress }
            .also { items.add(it) }

        // The spinner entries are the pairs' second elements in list order. The current value is
        // the same kind of text, so it matches an entry only if it came from one of these pairs.
        SpinnerItem(
            hintId = R.string.registration_country,
            items = countries.map { (_, value) -> value },
            current = model.country,
            error = model.countryError
        ).apply { actionChanged = this@CompanyDetailsViewModel::actionCountry }
            .also { items.add(it) }
        SpinnerItem(
            hintId = R.string.language,
            items = languages.map { (_, value) -> value },
            current = model.language,
            error = model.languageError
        ).apply { actionChanged = this@CompanyDetailsViewModel::actionLanguage }
            .also { items.add(it) }


        // Enabled state is recomputed on every rebuild, so it follows each keystroke and each
        // preference change seen at that moment.
        ButtonItem(
            titleId = R.string.save_changes,
            isEnabled = model.canSaveChanges()
        ).apply { action = this@CompanyDetailsViewModel::actionUpdateCompanyDetails }
            .also { items.add(it) }

        // A remaining failure is wrapped in a new Event each time, which is why every action
        // function clears it.
        return State.Data(
            items,
            model.failure?.let(::Event)
        )
    }

    /**
     * Optional loaded fields that are null fall back to INITIAL_INPUT_VALUE. Codes are matched
     * against the pairs' first element ignoring case, so a loaded "lv" matches ("LV", "Latvia")
     * and stores "Latvia". An unmatched code leaves the fallback, which has no matching spinner
     * entry.
     */
    private fun getCompanyDetails() {
        viewModelScope.launch {
            val detailsResult = provider.companyDetails()

            detailsResult.failure?.let {
                model = model.copy(failure = it)
                return@launch
            }

            detailsResult.data?.also {
                model = model.copy(
                    companyName = it.name,
                    email = it.email,
                    phone = it.phone_nr,
                    invoiceEmails = it.invoice_emails ?: INITIAL_INPUT_VALUE,
                    registerNumber = it.reg_number ?: INITIAL_INPUT_VALUE,
                    vatNumber = it.vat_number ?: INITIAL_INPUT_VALUE,
                    bank = it.bank ?: INITIAL_INPUT_VALUE,
                    bankAccountNumber = it.account ?: INITIAL_INPUT_VALUE,
                    legalAddress = it.address ?: INITIAL_INPUT_VALUE,
                    country = countries.firstOrNull { (iso, _) ->
                        iso.equals(it.country_iso, ignoreCase = true)
                    }?.second ?: INITIAL_INPUT_VALUE,
                    language = languages.firstOrNull { (iso, _) ->
                        iso.equals(it.language, ignoreCase = true)
                    }?.second ?: INITIAL_INPUT_VALUE
                )
            }
        }
    }

    /**
     * Loading exists only before the first Model assignment. Data carries the items plus an
     * optional one-shot failure.
     */
    sealed class State {
        object Loading : State()
        data class Data(val items: List<DisplayableItem>, val failure: Event<Failure>? = null) :
            State()
    }

    /**
     * A null error means the field shows no message. failure holds errors that belong to no single
     * field.
     */
    data class Model(
        val companyName: String = INITIAL_INPUT_VALUE,
        val companyNameError: String? = null,
        val email: String = INITIAL_INPUT_VALUE,
        val emailError: String? = null,
        val phone: String? = INITIAL_INPUT_VALUE,
        val phoneError: String? = null,
        val invoiceEmails: String = INITIAL_INPUT_VALUE,
        val invoiceEmailsError: String? = null,
        val registerNumber: String = INITIAL_INPUT_VALUE,
        val registerNumberError: String? = null,
        val vatNumber: String = INITIAL_INPUT_VALUE,
        val vatNumberError: String? = null,
        val bank: String = INITIAL_INPUT_VALUE,
        val bankError: String? = null,
        val bankAccountNumber: String = INITIAL_INPUT_VALUE,
        val bankAccountNumberError: String? = null,
        val legalAddress: String = INITIAL_INPUT_VALUE,
        val legalAddressError: String? = null,
        val country: String = INITIAL_INPUT_VALUE,
        val countryError: String? = null,
        val language: String = INITIAL_INPUT_VALUE,
        val languageError: String? = null,
        val failure: Failure? = null
    ) {
        /**
         * Requires company name, email, invoice emails, registration number, country and language
         * to be non-blank. Legal address is required only when user preferences report drivers or
         * vehicles. Phone, VAT number, bank and account number are not checked. The preferences
         * are read from the global App instance on each call, so the result can change without any
         * change to the Model.
         */
        fun canSaveChanges(): Boolean {
            if (companyName.isBlank()) return false
            if (email.isBlank()) return false
            if (invoiceEmails.isBlank()) return false
            if (registerNumber.isBlank()) return false

            val userPreferences =
                App.instance.userPreferencesComponent.userPreferences
            
            if ((userPreferences.hasDrivers || userPreferences.hasVehicles) && legalAddress.isBlank()) return false
            if (country.isBlank()) return false
            if (language.isBlank()) return false
            return true
        }
    }

    /**
     * Passes the same provider and pair lists into each view model it creates.
     */
    class Factory(
        private val provider: ICompanyDetailsProvider,
        private val countries: List<Pair<String, String>>,
        private val languages: List<Pair<String, String>>
    ) :
        ViewModelProvider.Factory {
        /**
         * Returns a CompanyDetailsViewModel whatever class is requested; the cast to T is
         * unchecked.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            CompanyDetailsViewModel(
                provider, countries, languages
            ) as T
    }

    companion object {
        /**
         * The default for every text field, and the fallback for missing loaded values and
         * unmatched country or language codes.
         */
        private const val INITIAL_INPUT_VALUE = ""
    }
}
