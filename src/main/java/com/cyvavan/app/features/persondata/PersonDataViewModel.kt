/*
 * Loads the user's stored personal data through the repository when the view model is created,
 * splits it into editable LiveData fields, and sends the edited fields back on request. The init
 * block sets the loading state, connects the submit-button mediator, then starts the fetch, which
 * fills the name, address, country and phone fields. The phone number is split into a country
 * entry and a local part on load, and joined again on save. Load and save progress is published
 * through state, and save outcomes also go to the one-shot addState events.
 */
package com.cyvavan.app.features.persondata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.CyvavanApiError
import com.cyvavan.app.features.persondata.api.repository.PersonDataRepository
import com.cyvavan.app.features.persondata.models.PersonData
import app.preferences.UserPreferences
import app.util2.CountryData
import kotlinx.coroutines.launch

class PersonDataViewModel(
    private val personDataRepository: PersonDataRepository,
    private val userPreferences: UserPreferences
) : CoreViewModel() {
    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    /**
     * Wrapped in Event so each save outcome is handled once, even after the observer
     * re-subscribes.
     */
    private val _addState = MutableLiveData<Event<AddState>>()
    val addState: LiveData<Event<AddState>> = _addState

    private val _name = MutableLiveData<String>()
    val name: LiveData<String> = _name

    private val _address = MutableLiveData<String>()
    val address: LiveData<String> = _address

    private val _country = MutableLiveData<Pair<String, String>>()
    val country: LiveData<Pair<String, String>> = _country

    private val _phoneCode = MutableLiveData<Pair<String, String>>()
    val phoneCode: LiveData<Pair<String, String>> = _phoneCode

    private val _phone = MutableLiveData<String>()
    val phone: LiveData<String> = _phone

    private val _phoneError = MutableLiveData(false)
    val phoneError: LiveData<Boolean> = _phoneError

    private val _isSubmitButtonEnabled: MediatorLiveData<Boolean> = MediatorLiveData()
    val isSubmitButtonEnabled: LiveData<Boolean> = _isSubmitButtonEnabled

    /**
     * Taken from the fetched data and sent back unchanged on save, since nothing else sets it.
     */
    private var userEmail: String? = null

    init {
        // Starts disabled until the mediator sources first report values.
        _isSubmitButtonEnabled.value = false
        _state.value = State.Loading

        addMediatorSources()
        getPersonData()
    }

    private fun addMediatorSources() {
        val isSubmitButtonValidationFunction = { isInformationValid() }
        // Recomputes on each change to name, address or country; phone and phone code do not
        // affect the button.
        _isSubmitButtonEnabled.addSource(name) { _isSubmitButtonEnabled.value = isSubmitButtonValidationFunction() }
        _isSubmitButtonEnabled.addSource(address) { _isSubmitButtonEnabled.value = isSubmitButtonValidationFunction() }
        _isSubmitButtonEnabled.addSource(country) { _isSubmitButtonEnabled.value = isSubmitButtonValidationFunction() }
    }

    private fun extractPersonData(data: PersonData) {
        _name.postValue(data.name ?: "")
        _address.postValue(data.address ?: "")

        val countryCode = data.country ?: "WL"
        // Throws if no country's first component equals the code, so the fallback "WL" must exist
        // in the country list.
        val country = CountryData.getCountries().withIndex().filter { it.value.first == countryCode }.map { it.value }.first()
        _country.postValue(country)

        userEmail = data.email

        extractPhoneNumber(data.phone, country)
    }

    private fun extractPhoneNumber(phone: String?, country: Pair<String, String>) {
        if (phone.isNullOrEmpty()) {
            _phoneCode.postValue(country)
            _phone.postValue("")
        } else {
            val phoneUtil = PhoneNumberUtil.getInstance()

            try {
                // An empty region means only numbers written in international form with a leading
                // plus parse; others throw NumberParseException.
                val number = phoneUtil.parse(phone, "")
                val reversedCountries = CountryData.getCountries().toMutableList()
                // After reversing, the first match is the last matching country in the original
                // order, which wins when several countries share a dialing code.
                reversedCountries.reverse() // look up countries in reverse order
                val filteredCountries = reversedCountries.withIndex().filter {
                    // Drops the first character of the dialing code and compares numerically, so a
                    // dialing code of "+44" matches a parsed country code of 44.
                    CountryData.dialingCode(it.value.first).substring(1).toInt() == number.countryCode
                }.map { it.value }
                val phoneCountry = filteredCountries.firstOrNull()
                if (phoneCountry == null) {
                    _phoneCode.postValue(CountryData.getCountries().last())
                    // With no matching country, the last list entry is chosen and only the leading
                    // character of the stored number is dropped.
                    _phone.postValue(phone.substring(1))
                } else {
                    _phoneCode.postValue(phoneCountry)
                    // Skips the plus sign and the code digits, for example "+441234" with code 44
                    // skips three characters, leaving "1234".
                    _phone.postValue(phone.substring(number.countryCode.toString().length + 1))
                }
            } catch (e: NumberParseException) {
                _phoneCode.postValue(CountryData.getCountries().last())
                _phone.postValue(phone.substring(1))
            }
        }
    }

    private fun getPersonData() {
        viewModelScope.launch {
            // The repository returns a pair in which the result or the failure is set.
            val (result, failure) = personDataRepository.getPersonData(userPreferences.getApiKey())
            result?.result?.let {
                extractPersonData(it)

                _state.postValue(State.Success)
            }

            failure?.let {
                _state.postValue(State.DataFetchError(it))
            }
        }
    }

    /**
     * Name and address must contain non-whitespace text and a country code must be chosen; phone
     * is optional.
     */
    private fun isInformationValid(): Boolean = !(name.value.isNullOrBlank() ||
        address.value.isNullOrBlank() ||
        country.value?.first.isNullOrEmpty())

    fun updatePersonData() {
        viewModelScope.launch {
            _state.postValue(State.Loading)

            val name = name.value ?: ""
            val address = address.value ?: ""
            val country = country.value?.first ?: ""
            // Rebuilds the full number, for example dialing code "+44" plus local part "1234"
            // gives "+441234"; a blank local part sends an empty phone.
            val phone = if (phone.value.isNullOrBlank()) "" else CountryData.dialingCode(phoneCode.value?.first ?: "WL") + phone.value
            val email = userEmail ?: ""

            val (result, failure) = personDataRepository.postPersonData(userPreferences.getApiKey(), name, address, phone, email, country)
            result?.let {
                // An API error returns the screen to Success so the form can be edited again; on
                // success, state stays Loading while the Success event is emitted.
                if (it.error != null) {
                    _addState.postValue(Event(AddState.Error(it.error)))
                    _state.postValue(State.Success)
                } else {
                    userPreferences.setHasPersonalData(true)
                    _addState.postValue(Event(AddState.Success))
                }
                // Returning here skips the failure branch once a result has been handled.
                return@launch
            }

            failure?.let {
                _state.postValue(State.DataSaveError(it))
            }
        }
    }

    fun updateAddress(address: String) {
        _address.value = address
    }

    fun updateCountry(country: Pair<String, String>) {
        _country.value = country
    }

    fun updateName(name: String) {
        _name.value = name
    }

    fun updatePhone(phone: String) {
        _phone.value = phone
    }

    fun updatePhoneCode(selectedCountry: Pair<String, String>) {
        _phoneCode.value = selectedCountry
    }

    fun updatePhoneError(showError: Boolean) {
        _phoneError.value = showError
    }

    /**
     * Only accepts Success, letting the screen leave a loading or error state.
     */
    fun updateState(newState: State.Success) {
        _state.postValue(newState)
    }

    sealed class State {
        object Loading : State()
        object Success : State()
        data class DataFetchError(val failure: Failure) : State()
        data class DataSaveError(val failure: Failure) : State()
    }

    sealed class AddState {
        object Success : AddState()
        data class Error(val failures: List<CyvavanApiError>): AddState()
    }

    class Factory(
        private val personDataRepository: PersonDataRepository,
        private val userPreferences: UserPreferences,
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Builds a PersonDataViewModel whatever modelClass is passed, through an unchecked cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PersonDataViewModel(personDataRepository, userPreferences) as T
        }
    }
}
