/*
 * Holds the registration form's fields as LiveData, keeps the register button's enabled flag in
 * step with them, and submits the form through RegisterRepository. Each update method writes one
 * field, and the MediatorLiveData re-runs isInformationValid, which applies the rule set for the
 * current user kind. registerClicked posts Loading, clears field errors, calls the repository, and
 * then maps its result to State. A failure in the response becomes an Error state. A server-side
 * field error is shown under that field and returns the state to Idle so the user can correct the
 * field and retry.
 */
package com.cyvavan.app.features.register.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.register.api.repository.RegisterRepository
import com.cyvavan.app.features.register.models.UserKind
import kotlinx.coroutines.launch

class RegisterViewModel(
    private val registerRepository: RegisterRepository
) : CoreViewModel() {

    /**
     * Defaults to PRIVATE, so the company name is not required until updateUserKind switches to
     * BUSINESS.
     */
    private val _userKind = MutableLiveData(UserKind.PRIVATE)
    val userKind: LiveData<UserKind> = _userKind

    private val _companyName = MutableLiveData<String?>(null)
    val companyName: LiveData<String?> = _companyName

    private val _errorCompanyName = MutableLiveData<String?>(null)
    val errorCompanyName: LiveData<String?> = _errorCompanyName

    private val _fullName = MutableLiveData<String?>(null)
    val fullName: LiveData<String?> = _fullName

    private val _errorFullName = MutableLiveData<String?>(null)
    val errorFullName: LiveData<String?> = _errorFullName

    private val _email = MutableLiveData<String?>(null)
    val email: LiveData<String?> = _email

    private val _errorEmail = MutableLiveData<String?>(null)
    val errorEmail: LiveData<String?> = _errorEmail

    /**
     * Only the pair's first value is validated and sent to the repository.
     */
    private val _language = MutableLiveData<Pair<String, String>?>(null)
    val language: LiveData<Pair<String, String>?> = _language

    private val _errorLanguage = MutableLiveData<String?>(null)
    val errorLanguage: LiveData<String?> = _errorLanguage

    private val _country = MutableLiveData<Pair<String, String>?>(null)
    val country: LiveData<Pair<String, String>?> = _country

    private val _errorCountry = MutableLiveData<String?>(null)
    val errorCountry: LiveData<String?> = _errorCountry

    /**
     * Starts as false rather than null, which the non-null assertions in validation and
     * registration rely on.
     */
    private val _isPolicyAccepted: MutableLiveData<Boolean> = MutableLiveData(false)
    val isPolicyAccepted: LiveData<Boolean> = _isPolicyAccepted

    private val _state = MutableLiveData<State>(State.Idle)
    val state: LiveData<State> = _state

    private val _isRegisterButtonEnabled = MediatorLiveData<Boolean>()
    val isRegisterButtonEnabled: LiveData<Boolean> = _isRegisterButtonEnabled

    /**
     * MediatorLiveData watches its sources only while it has an active observer, so the explicit
     * false gives the button a defined state before any source emits.
     */
    init {
        _isRegisterButtonEnabled.value = false
        addMediatorSources()
    }

    /**
     * Every source re-runs the whole validation, not just a check of the changed field. For
     * example, switching from BUSINESS to PRIVATE can enable the button even though the company
     * name is still empty.
     */
    private fun addMediatorSources() {
        _isRegisterButtonEnabled.addSource(userKind) { _isRegisterButtonEnabled.value = isInformationValid() }
        _isRegisterButtonEnabled.addSource(companyName) { _isRegisterButtonEnabled.value = isInformationValid() }
        _isRegisterButtonEnabled.addSource(fullName) { _isRegisterButtonEnabled.value = isInformationValid() }
        _isRegisterButtonEnabled.addSource(email) { _isRegisterButtonEnabled.value = isInformationValid() }
        _isRegisterButtonEnabled.addSource(language) { _isRegisterButtonEnabled.value = isInformationValid() }
        _isRegisterButtonEnabled.addSource(country) { _isRegisterButtonEnabled.value = isInformationValid() }
        _isRegisterButtonEnabled.addSource(isPolicyAccepted) { _isRegisterButtonEnabled.value = isInformationValid() }
    }

    /**
     * Uses postValue because registerClicked runs this inside a coroutine. A field error posted
     * later by handleRegisterErrors replaces the null for that field.
     */
    private fun clearErrors() {
        _errorCompanyName.postValue(null)
        _errorFullName.postValue(null)
        _errorEmail.postValue(null)
        _errorLanguage.postValue(null)
        _errorCountry.postValue(null)
    }

    /**
     * Text fields reject blank input, so a company name of "  " fails, while language and country
     * only need a non-empty first value.
     */
    private fun getBusinessUserValid(): Boolean {
        if (companyName.value.isNullOrBlank()) return false
        if (fullName.value.isNullOrBlank()) return false
        if (email.value.isNullOrBlank()) return false
        if (language.value?.first.isNullOrEmpty()) return false
        if (country.value?.first.isNullOrEmpty()) return false
        if (!isPolicyAccepted.value!!) return false
        return true
    }

    private fun getPrivateUserValid(): Boolean {
        if (fullName.value.isNullOrBlank()) return false
        if (email.value.isNullOrBlank()) return false
        if (language.value?.first.isNullOrEmpty()) return false
        if (country.value?.first.isNullOrEmpty()) return false
        if (!isPolicyAccepted.value!!) return false
        return true
    }

    /**
     * Walks errorTypes in its own order and returns the first type that has a non-empty message
     * list, paired with that list's first message. For example, given {"name": [], "email":
     * ["taken"]}, "name" is skipped as empty and the result is ("email", "taken"). Keys missing
     * from errorTypes are ignored, and the result is null when no listed type has a message.
     */
    private fun getRegisterError(errors: Map<String, List<String>>): Pair<String, String>? {
        return RegisterRepository.Errors.errorTypes.mapNotNull { type ->
            errors[type]
                ?.takeIf { it.isNotEmpty() }
                ?.let { type to it.first() }
        }.firstOrNull()
    }

    /**
     * A recognised field key shows its message on that field and returns the state to Idle. A null
     * or unrecognised key becomes a generic UNEXPECTED error instead.
     */
    private fun handleRegisterErrors(error: Pair<String, String>?) {
        when(error?.first) {
            "language" -> {
                _errorLanguage.postValue(error?.second)
                _state.postValue(State.Idle)
            }
            "name" -> {
                _errorFullName.postValue(error?.second)
                _state.postValue(State.Idle)
            }
            "email" -> {
                _errorEmail.postValue(error?.second)
                _state.postValue(State.Idle)
            }
            "country" -> {
                _errorCountry.postValue(error?.second)
                _state.postValue(State.Idle)
            }
            "company_name" -> {
                _errorCompanyName.postValue(error?.second)
                _state.postValue(State.Idle)
            }
            else -> {
                _state.postValue(State.Error(Failure(Failure.Kind.UNEXPECTED, "Unexpected error occurred")))
            }
        }
    }

    /**
     * A null user kind counts as invalid, which keeps the button disabled.
     */
    private fun isInformationValid(): Boolean {
        return when (userKind.value) {
            UserKind.BUSINESS -> this.getBusinessUserValid()
            UserKind.PRIVATE -> this.getPrivateUserValid()
            else -> false
        }
    }

    /**
     * The non-null assertions assume the form passed isInformationValid, which is what enables the
     * button. companyName stays nullable because private users never fill it in.
     */
    fun registerClicked() {
        viewModelScope.launch {
            _state.postValue(State.Loading)
            clearErrors()
            val response = registerRepository.register(
                fullName.value!!,
                email.value!!,
                companyName.value,
                country.value!!.first,
                language.value!!.first,
                userKind.value!!,
                isPolicyAccepted.value!!
            )
            // A failure in the response takes precedence and ends handling before the data is
            // looked at.
            response.failure?.let {
                _state.postValue(State.Error(it))
                return@launch
            }
            response.data?.let {
                // A present errors map is handled before status, so field errors win even if
                // status reads "success".
                it.errors?.let { errors ->
                    val error = getRegisterError(errors)
                    handleRegisterErrors(error)
                    return@launch
                }
                if (it.status == "success") {
                    _state.postValue(State.Success)
                    return@launch
                }
                if (it.status == "failure") {
                    _state.postValue(State.Error(Failure(Failure.Kind.UNEXPECTED, "Unexpected error occurred")))
                    return@launch
                }
            }
        }
    }

    /**
     * Each update uses setValue, so it must be called on the main thread. It also triggers a fresh
     * validation through the mediator.
     */
    fun updateCompanyName(companyName: String) {
        _companyName.value = companyName
    }

    fun updateCountry(country: Pair<String, String>) {
        _country.value = country
    }

    fun updateEmail(email: String) {
        _email.value = email
    }

    fun updateFullName(fullName: String) {
        _fullName.value = fullName
    }

    fun updateLanguage(language: Pair<String, String>) {
        _language.value = language
    }

    fun updatePolicyAgreement(accepted: Boolean) {
        _isPolicyAccepted.value = accepted
    }

    fun updateUserKind(kind: UserKind) {
        _userKind.value = kind
    }


    /**
     * Idle is both the initial state and the state after a field-level error. Error carries the
     * Failure, whether it came from the repository or was built here.
     */
    sealed class State {
        object Idle : State()
        object Loading : State()
        data class Error(val failure: Failure) : State()
        object Success : State()
    }

    /**
     * Ignores modelClass and always builds a RegisterViewModel. The unchecked cast is only correct
     * when it is requested for that class.
     */
    class Factory(
        private val registerRepository: RegisterRepository
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RegisterViewModel(registerRepository) as T
        }
    }

}
