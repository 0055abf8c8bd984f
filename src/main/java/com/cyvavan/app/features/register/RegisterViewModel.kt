/*
 * Runs a registration form whose state is an immutable RegisterModel that every user edit replaces
 * with a copy. Assigning registerModel rebuilds the item list in buildRegisterList, and assigning
 * that list publishes State.Result on state, so each edit flows model → list → LiveData in one
 * synchronous chain. registerClicked sends the model to RegisterRepository in a coroutine. The
 * outcome becomes an Error state, a server message on one field, or a registerCompleted event.
 * Navigation-style signals (terms screen, completion) go out as Event values on separate LiveData
 * instead of through State.
 */
package com.cyvavan.app.features.register

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tachocloud.app.R
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.register.api.repository.RegisterRepository
import com.cyvavan.app.features.register.models.RegisterModel
import com.cyvavan.app.features.register.models.UserKind
import com.cyvavan.app.features.register.ui.RegisterListAdapter
import com.cyvavan.app.features.register.ui.RegisterListItem
import app.util2.CountryData
import app.util2.getSupportedLanguages
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class RegisterViewModel(private val registerRepository: RegisterRepository) : CoreViewModel(),
    RegisterListAdapter.RegisterCallback {

    /**
     * Always builds a RegisterViewModel whatever modelClass is passed, so the unchecked cast only
     * holds when callers request RegisterViewModel.
     */
    class Factory(private val registerRepository: RegisterRepository) : ViewModelProvider.NewInstanceFactory() {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return RegisterViewModel(registerRepository) as T
        }
    }

    /**
     * Loading is set while the list is first built and while a registration request runs, Result
     * carries the rendered items, and Error carries a transport or unexpected failure.
     */
    sealed class State {

        data class Result(val models: List<RegisterListItem>) : State()

        data class Error(val failure: Failure) : State()

        object Loading : State()
    }

    private val _state = MutableLiveData<State>()
    val state: LiveData<State>
        get() = _state

    private val _tosSelected = MutableLiveData<Event<Any>>()
    val tosSelected: LiveData<Event<Any>>
        get() = _tosSelected

    private val _registerCompleted = MutableLiveData<Event<Any>>()
    val registerCompleted: LiveData<Event<Any>>
        get() = _registerCompleted

    /**
     * The observer runs after every assignment, even one of an equal value, so any change must be
     * made by assigning a new copy; mutating the model in place would never reach the UI.
     */
    private var registerModel: RegisterModel by Delegates.observable(RegisterModel()) { _, _, newValue ->
        buildRegisterList(newValue)
    }


    /**
     * The observer does not fire for this initial value, so nothing is published until init
     * reassigns registerModel. Declaration order matters: _state and registerList must already be
     * initialized before init triggers the chain.
     */
    private var registerList: RegisterList by Delegates.observable(RegisterList.Builder().build()) { _, _, newValue ->
        _state.value = State.Result(newValue.list())
    }

    init {
        // This Loading value is overwritten within the same init by the Result from the rebuild,
        // so it is never seen as the final value.
        _state.value = State.Loading
        // Re-assigning triggers the observer, which builds the initial list
        registerModel = registerModel
    }

    /**
     * Reads only its argument, not the property. Each field item pairs the current value with any
     * server error message stored in the model.
     */
    internal fun buildRegisterList(registerModel: RegisterModel) {
        registerList = RegisterList.Builder()
            .titleItem(getTitleItem())
            .userKindRadioItem(getUserKindRadioItem(registerModel))
            .companyNameItem(getCompanyNameItem(registerModel))
            .nameSurnameItem(getNameSurnameItem(registerModel))
            .emailItem(getEmailItem(registerModel))
            .phoneItem(getPhoneItem(registerModel))
            .languageSpinnerItem(getLanguageSpinnerItem(registerModel))
            .countrySpinnerItem(getCountrySpinnerItem(registerModel))
            .termsCheckboxItem(getTermsCheckboxItem(registerModel))
            .termsItem(getTermsItem())
            .buttonItem(getButtonItem(registerModel))
            .build()
    }

    private fun getButtonItem(registerModel: RegisterModel) =
        RegisterListItem.ButtonItem(R.string.register, registerModel.isValid)

    /**
     * For a PRIVATE user the builder receives null, so no company field is built; every other kind
     * gets the field.
     */
    private fun getCompanyNameItem(registerModel: RegisterModel): RegisterListItem.InputFieldItem? =
        if (registerModel.userKind == RegisterModel.UserKind.PRIVATE) {
            null
        } else {
            RegisterListItem.InputFieldItem(
                RegisterListItem.InputFieldItem.Kind.COMPANY_NAME,
                registerModel.companyName,
                registerModel.errorCompanyName
            )
        }


    /**
     * Passes the full country list each time together with the current selection and its error
     * message.
     */
    private fun getCountrySpinnerItem(registerModel: RegisterModel) =
        RegisterListItem.CountrySpinnerItem(
            CountryData.getCountries(),
            registerModel.country,
            registerModel.errorCountry
        )

    private fun getEmailItem(registerModel: RegisterModel) = RegisterListItem.InputFieldItem(
        RegisterListItem.InputFieldItem.Kind.EMAIL,
        registerModel.email,
        registerModel.errorEmail
    )

    private fun getLanguageSpinnerItem(registerModel: RegisterModel) =
        RegisterListItem.LanguageSpinnerItem(
            getSupportedLanguages().toList(),
            registerModel.language,
            registerModel.errorLanguage
        )

    private fun getNameSurnameItem(registerModel: RegisterModel) =
        RegisterListItem.InputFieldItem(
            RegisterListItem.InputFieldItem.Kind.FULL_NAME,
            registerModel.fullName,
            registerModel.errorFullName
        )

    private fun getPhoneItem(registerModel: RegisterModel) = RegisterListItem.InputFieldItem(
        RegisterListItem.InputFieldItem.Kind.PHONE,
        registerModel.phone,
        registerModel.errorPhone
    )

    private fun getTermsCheckboxItem(registerModel: RegisterModel) =
        RegisterListItem.TermsCheckboxItem(
            registerModel.isComplyingPrivacy,
            R.string.registration_tos
        )

    private fun getTermsItem() = RegisterListItem.TermsItem(R.string.register_view_terms)

    private fun getTitleItem() = RegisterListItem.TitleItem(R.string.registration_your_info)

    private fun getUserKindRadioItem(registerModel: RegisterModel) =
        RegisterListItem.UserKindRadioItem(registerModel.userKind)

    override fun inputFieldValueChanged(
        value: String,
        kind: RegisterListItem.InputFieldItem.Kind
    ) {
        // copy keeps the error fields, so a server error on a field stays on the item after the
        // user edits that field.
        registerModel = when (kind) {
            RegisterListItem.InputFieldItem.Kind.COMPANY_NAME -> registerModel.copy(companyName = value)
            RegisterListItem.InputFieldItem.Kind.FULL_NAME -> registerModel.copy(fullName = value)
            RegisterListItem.InputFieldItem.Kind.EMAIL -> registerModel.copy(email = value)
            RegisterListItem.InputFieldItem.Kind.PHONE -> registerModel.copy(phone = value)
        }
    }

    /**
     * Only the language is updated here; the country is set through registrationCountryChanged.
     */
    override fun languageCountryChanged(value: String) {
        registerModel = registerModel.copy(language = value)
    }

    fun onTermsAggreed() {
        // Sets compliance to true unconditionally, unlike termsComplianceChanged, which can also
        // clear it.
        registerModel = registerModel.copy(isComplyingPrivacy = true)
    }

    override fun registerClicked() {
        launch {
            _state.value = State.Loading
            // fullName, email, country and language must be non-null by now, or the !! throws
            // inside the coroutine. The two UserKind enums are matched by name, and valueOf throws
            // if a constant is missing from models.UserKind. companyName is still sent after
            // switching to PRIVATE, because that switch does not clear it.
            val response = registerRepository.register(
                registerModel.fullName!!,
                registerModel.email!!,
                registerModel.companyName,
                registerModel.country!!,
                registerModel.language!!,
                UserKind.valueOf(registerModel.userKind.name),
                registerModel.isComplyingPrivacy
            )

            // A transport failure wins over any data and ends the coroutine.
            response.failure?.let {
                _state.value = State.Error(it)
                return@launch
            }

            response.data?.let {
                // Field errors take precedence over the status string; after they are handled the
                // status is not checked.
                it.errors?.let {
                    handleRegisterErrors(getRegisterError(it))
                    return@launch
                }

                when (it.status) {
                    "success" -> _registerCompleted.value = Event(Any())
                    "failure" -> _state.value = State.Error(
                        Failure(
                            Failure.Kind.UNEXPECTED,
                            "Unexpected error occurred"
                        )
                    )
                }
            }
        }
    }

    /**
     * Writing an error into the model rebuilds the list, so the message shows on its item and a
     * Result replaces the Loading state. A null pair, or a field without a case here, becomes a
     * generic Error state instead.
     */
    private fun handleRegisterErrors(registerError: Pair<String, String>?) {
        when (registerError?.first) {
            "language" -> {
                registerModel = registerModel.copy(errorLanguage = registerError?.second)
            }
            "email" -> {
                registerModel = registerModel.copy(errorEmail = registerError?.second)
            }
            "phone" -> {
                registerModel = registerModel.copy(errorPhone = registerError?.second)
            }
            "country" -> {
                registerModel = registerModel.copy(errorCountry = registerError?.second)
            }
            else -> _state.value = State.Error(
                Failure(
                    Failure.Kind.UNEXPECTED,
                    "Unexpected error occurred"
                )
            )
        }
    }

    /**
     * Walks errorTypes in its own order, not the map's, and returns the first type with a
     * non-empty list paired with only its first message. For example, if both email and phone have
     * messages, only the one listed first in errorTypes is returned. Keys missing from errorTypes
     * are ignored, and a null result is turned into a generic error by the caller.
     */
    private fun getRegisterError(errors: Map<String, List<String>>): Pair<String, String>? {
        for (errorType in RegisterRepository.Errors.errorTypes) {
            val error = errors[errorType]
            if (!error.isNullOrEmpty()) {
                return Pair(errorType, error.first())
            }
        }

        return null
    }

    override fun registrationCountryChanged(value: String) {
        registerModel = registerModel.copy(country = value)
    }

    /**
     * Only signals that the terms screen was requested; compliance is changed separately.
     */
    override fun termsClicked() {
        _tosSelected.value = Event(Any())
    }

    override fun termsComplianceChanged(isComplying: Boolean) {
        registerModel = registerModel.copy(isComplyingPrivacy = isComplying)
    }

    /**
     * Switching to PRIVATE removes the company item on the next rebuild, but the stored
     * companyName and its error remain in the model.
     */
    override fun userKindChanged(userKind: RegisterModel.UserKind) {
        registerModel = registerModel.copy(userKind = userKind)
    }
}
