/*
 * Drives a profile-editing screen: it loads the user's profile from the provider, keeps the form
 * in one immutable Model, and turns each Model into a list of displayable rows. Every assignment
 * to model goes through an observable delegate that rebuilds State.Data, so the field callbacks,
 * the load and the save all update the screen just by copying the Model. A Company profile fills
 * username and email, a Private one fills name, email, phone, address and country, and only
 * non-null fields become rows. Saving converts the Model back into ProfileDetails and sends it,
 * then either emits changesSaved or places the server's first field error under its input.
 */
package com.cyvavan.app.features.profiledetails

import android.text.InputType
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.changepassword.list.items.ButtonItem
import com.cyvavan.app.features.changepassword.list.items.TitleItem
import com.cyvavan.app.features.companydetails.list.items.SpinnerItem
import com.cyvavan.app.features.profiledetails.api.provider.IProfileDetailsProvider
import com.cyvavan.app.features.profiledetails.list.items.InputItem
import com.cyvavan.app.features.profiledetails.models.ProfileDetails
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

/**
 * countries holds pairs whose first value is what the provider sends and receives and whose second
 * value is what the spinner shows; loading and saving translate between the two.
 */
class ProfileDetailsViewModel(
    private val provider: IProfileDetailsProvider,
    private val countries: List<Pair<String, String>>
) : CoreViewModel() {

    /**
     * Loading is set before the first fetch and at the start of a save; every later model
     * assignment replaces it with Data.
     */
    sealed class State {
        object Loading : State()
        data class Data(
            val items: List<DisplayableItem>,
            val failure: Event<Failure>? = null
        ) : State()
    }

    /**
     * A null field means the row is not shown at all, which is how the form tells a Company
     * profile from a Private one; the error fields are filled only from a save response.
     */
    data class Model(
        val username: String? = null,
        val usernameError: String? = null,
        val fullName: String? = null,
        val fullNameError: String? = null,
        val email: String? = null,
        val emailError: String? = null,
        val phone: String? = null,
        val phoneError: String? = null,
        val address: String? = null,
        val addressError: String? = null,
        val country: String? = null,
        val countryError: String? = null,
        val failure: Failure? = null
    ) {
        /**
         * Null fields pass and only blank ones fail, so a form with no rows still enables the
         * button; for example, an email of "  " returns false and disables Save.
         */
        fun canSaveChanges(): Boolean {
            if (username != null && username.isBlank()) return false
            if (email != null && email.isBlank()) return false
            // This flag is read from the app-wide preferences on each call, so the address check
            // can change between rebuilds without any Model change.
            if (App.instance.userPreferencesComponent.userPreferences.isTcrSubscribed) {
                if (address != null && address.isBlank()) return false
            }
            if (country != null && country.isBlank()) return false
            return true
        }

        /**
         * Chooses the request type from which fields are set: a non-null fullName always selects
         * Private, even if username is also set.
         */
        fun profileDetails(
            countries: List<Pair<String, String>>
        ): ProfileDetails? {
            return when {
                fullName != null -> {
                    // Any missing Private field makes the result null, which actionSaveChanges
                    // reports as a generic failure.
                    if (email == null || phone == null || address == null || country == null) return null
                    // The spinner shows the second value of each pair; the request carries the first
                    val countryCode = countries.find { it.second == country }?.first ?: country
                    ProfileDetails.Private(fullName, email, phone, address, countryCode)
                }

                // Reached only when fullName is null; without both username and email there is
                // nothing to send and null is returned.
                username != null && email != null -> ProfileDetails.Company(username, email)
                else -> null
            }
        }
    }

    class Factory(
        private val provider: IProfileDetailsProvider,
        private val countries: List<Pair<String, String>>
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * Ignores modelClass and always builds a ProfileDetailsViewModel with the given provider
         * and countries.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            ProfileDetailsViewModel(provider, countries) as T
    }

    /**
     * Written by init, by actionSaveChanges to show Loading, and by the model observer on every
     * Model change.
     */
    internal val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    private val _changesSaved = MutableLiveData<Event<Any>>()
    val changesSaved: LiveData<Event<Any>> = _changesSaved

    /**
     * The observer fires on each assignment, even when the new Model equals the old one, and it
     * does not fire for the initial Model(), so the screen stays in Loading until the fetch
     * assigns a value.
     */
    private var model by Delegates.observable(Model()) { _, _, new ->
        _state.value = buildState(new)
    }

    /**
     * Runs after _state and model are initialized, which getProfileDetails needs because it reads
     * and assigns model.
     */
    init {
        _state.value = State.Loading
        getProfileDetails()
    }

    private fun getProfileDetails() {
        // On either kind of failure only the failure field is set, so buildState shows the title
        // and an enabled button along with the failure event.
        launch {
            val response = provider.getProfileDetails()
            val failure = response.failure
            if (failure != null) {
                model = model.copy(failure = failure)
            } else {
                val data = response.data
                if (data == null) {
                    model = model.copy(
                        failure = Failure(
                            Failure.Kind.UNEXPECTED,
                            "Unexpected error happened while loading profile detail"
                        )
                    )
                } else {
                    // For a Private profile the stored country code is turned into its display
                    // name, matched ignoring case; for example, a pair ("AT", "Austria") turns
                    // "at" into "Austria", and an unknown code is kept as is.
                    model = when (data) {
                        is ProfileDetails.Company ->
                            model.copy(username = data.userName, email = data.email)

                        is ProfileDetails.Private -> model.copy(
                            fullName = data.userName,
                            email = data.email,
                            phone = data.phone,
                            address = data.address,
                            country = countries.find { it.first.equals(data.country, true) }?.second ?: data.country
                        )
                    }
                }
            }
        }
    }

    /**
     * Rows are always ordered title, present inputs, country spinner, button; each input calls
     * back into an action method, which copies the Model and so rebuilds this list.
     */
    internal fun buildState(model: Model): State {

        val items = mutableListOf<DisplayableItem>().apply {
            add(TitleItem(titleId = R.string.personal_data))
            if (model.username != null) add(
                InputItem(
                    hintId = R.string.username,
                    value = model.username,
                    error = model.usernameError,
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
                ).apply { actionChanged = this@ProfileDetailsViewModel::actionUsernameChanged }
            )
            if (model.fullName != null) add(
                InputItem(
                    hintId = R.string.name_surname,
                    value = model.fullName,
                    error = model.fullNameError,
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
                ).apply { actionChanged = this@ProfileDetailsViewModel::actionFullNameChanged }
            )
            if (model.email != null) add(
                InputItem(
                    hintId = R.string.user_email,
                    value = model.email,
                    error = model.emailError,
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                ).apply { actionChanged = this@ProfileDetailsViewModel::actionEmailChanged }
            )
            if (model.phone != null) add(
                InputItem(
                    hintId = R.string.registration_phone,
                    value = model.phone,
                    error = model.phoneError,
                    inputType = InputType.TYPE_CLASS_PHONE
                ).apply { actionChanged = this@ProfileDetailsViewModel::actionPhoneChanged }
            )
            // Address is flagged as the last text input, since the country row after it is a
            // spinner.
            if (model.address != null) add(
                InputItem(
                    hintId = R.string.shop_street,
                    value = model.address,
                    error = model.addressError,
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS,
                    isLastInputItem = true
                ).apply { actionChanged = this@ProfileDetailsViewModel::actionAddressChanged }
            )
            // The spinner lists display names and passes the chosen one back to
            // actionCountryChanged, so model.country always holds a display name until
            // profileDetails maps it back.
            if (model.country != null) add(
                SpinnerItem(
                    hintId = R.string.person_data_country,
                    items = countries.map { it.second },
                    current = model.country,
                    error = model.countryError
                ).apply { actionChanged = this@ProfileDetailsViewModel::actionCountryChanged }
            )
            // The button's enabled flag is recomputed from canSaveChanges on every rebuild, that
            // is, after each keystroke.
            add(
                ButtonItem(
                    titleId = R.string.save_changes,
                    isEnabled = model.canSaveChanges()
                ).apply { action = this@ProfileDetailsViewModel::actionSaveChanges }
            )
        }

        // A new Event is created on each build while failure is set, which is why each field
        // action clears failure as it copies the Model.
        return State.Data(items, model.failure?.let { Event(it) })
    }

    internal fun actionFullNameChanged(text: String) {
        model = model.copy(fullName = text, failure = null)
    }

    internal fun actionEmailChanged(text: String) {
        model = model.copy(email = text, failure = null)
    }

    internal fun actionPhoneChanged(text: String) {
        model = model.copy(phone = text, failure = null)
    }

    internal fun actionAddressChanged(text: String) {
        model = model.copy(address = text, failure = null)
    }

    internal fun actionCountryChanged(text: String) {
        model = model.copy(country = text, failure = null)
    }

    internal fun actionUsernameChanged(text: String) {
        model = model.copy(username = text, failure = null)
    }

    /**
     * Loading is set directly without touching model, so whichever branch below assigns model next
     * replaces it.
     */
    internal fun actionSaveChanges() {
        launch {
            _state.value = State.Loading
            val updateDetails = model.profileDetails(countries)
            if (updateDetails == null) {
                model = model.copy(
                    failure = Failure(
                        Failure.Kind.UNEXPECTED,
                        "Unexpected error happened while changing profile details"
                    )
                )
            } else {
                // Any failure from this call gets the same generic message as a missing payload or
                // an unconvertible Model.
                val response = provider.changeUserDetails(updateDetails)
                if (response.failure != null) {
                    model = model.copy(
                        failure = Failure(
                            Failure.Kind.UNEXPECTED,
                            "Unexpected error happened while changing profile details"
                        )
                    )
                } else {
                    val data = response.data
                    if (data == null) {
                        model = model.copy(
                            failure = Failure(
                                Failure.Kind.UNEXPECTED,
                                "Unexpected error happened while changing profile details"
                            )
                        )
                    } else {
                        // Only the first entry of the returned error list is used; a null or empty
                        // list counts as success.
                        val userNameError = data.error?.firstOrNull()
                        if (userNameError == null) {
                            // On success every field error and the failure are cleared before the
                            // one-shot changesSaved event is emitted.
                            model = model.copy(
                                usernameError = null,
                                fullNameError = null,
                                emailError = null,
                                phoneError = null,
                                addressError = null,
                                countryError = null,
                                failure = null
                            )
                            // Event wraps a fresh object so observers can react once to this save.
                            _changesSaved.value = Event(Any())
                        } else {
                            // Show only the error reported for the given field
                            model = when (userNameError.key) {
                                "name" -> model.copy(
                                    usernameError = if (model.fullName == null) userNameError.value else null,
                                    fullNameError = if (model.fullName != null) userNameError.value else null,
                                    emailError = null,
                                    phoneError = null,
                                    addressError = null,
                                    countryError = null
                                )
                                "country" -> model.copy(
                                    usernameError = null,
                                    fullNameError = null,
                                    emailError = null,
                                    phoneError = null,
                                    addressError = null,
                                    countryError = userNameError.value
                                )
                                "address" -> model.copy(
                                    usernameError = null,
                                    fullNameError = null,
                                    emailError = null,
                                    phoneError = null,
                                    addressError = userNameError.value,
                                    countryError = null
                                )
                                "email" -> model.copy(
                                    usernameError = null,
                                    fullNameError = null,
                                    emailError = userNameError.value,
                                    phoneError = null,
                                    addressError = null,
                                    countryError = null
                                )
                                "phone" -> model.copy(
                                    usernameError = null,
                                    fullNameError = null,
                                    emailError = null,
                                    phoneError = userNameError.value,
                                    addressError = null,
                                    countryError = null
                                )
                                else -> model.copy(
                                    failure = Failure(
                                        Failure.Kind.UNEXPECTED,
                                        "Unexpected error happened while changing profile details"
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
