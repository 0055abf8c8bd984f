/*
 * Runs a registration confirmation screen for one hash. On creation it loads the user's name and
 * email for that hash and writes them into an immutable model. Each assignment of the model
 * rebuilds the list of screen items, and each rebuilt list is published as a Result state. Adapter
 * callbacks replace the model with edited copies, so every edit also republishes the list.
 * Pressing register sends both passwords with the hash, then turns the response status into a
 * completion or error event; other one-off outcomes go out as Event values on separate LiveData
 * streams.
 */
package com.cyvavan.app.features.register.confirm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tachocloud.app.R
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.register.confirm.api.repository.ConfirmRepository
import com.cyvavan.app.features.register.confirm.models.ConfirmRegisterModel
import com.cyvavan.app.features.register.confirm.models.ConfirmResponse
import com.cyvavan.app.features.register.confirm.models.SetPasswordResponse
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterListAdapter
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterListItem
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterListItem.InputFieldItem
import app.preferences.UserPreferences
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

/**
 * The same hash is sent to both repository calls: once to load the confirm data and once to set
 * the password.
 */
class ConfirmRegisterViewModel(
    private val userPreferences: UserPreferences,
    private val confirmRepository: ConfirmRepository,
    private val hash: String
) : CoreViewModel(), ConfirmRegisterListAdapter.Callback {
    
    /**
     * Loading is set in init and again before the password request, and Result is set by the list
     * observer below.
     */
    sealed class State {
        object Loading: State()
        data class Result(val models: List<ConfirmRegisterListItem>): State()
        data class Error(val failure: Failure): State()
    }
    
    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state
    
    /**
     * Load and register failures are published here instead of replacing state, so after a failure
     * the last State value stays as it was.
     */
    private val _errorState = MutableLiveData<Event<Failure>>()
    val errorState: LiveData<Event<Failure>> = _errorState
    
    private val _loggedInState = MutableLiveData<Event<Any>>()
    val loggedInState: LiveData<Event<Any>> = _loggedInState
    
    private val _tosSelected = MutableLiveData<Event<Any>>()
    val tosSelected: LiveData<Event<Any>> = _tosSelected
    
    /**
     * Carries the user type from a successful password response.
     */
    private val _registerCompleted = MutableLiveData<Event<String>>()
    val registerCompleted: LiveData<Event<String>> = _registerCompleted
    
    // Every model change rebuilds the list, and every list change publishes a new Result state
    private var confirmRegisterModel by Delegates.observable(
        initialValue = ConfirmRegisterModel(),
        onChange = { _, _, newValue -> buildConfirmRegisterList(newValue) }
    )
    
    /**
     * An observable's onChange does not run for its initial value, so no Result is published until
     * the model is first reassigned. This happens after a successful load or the first user edit.
     */
    private var confirmRegisterList by Delegates.observable(
        initialValue = ConfirmRegisterList.Builder().build(),
        onChange = { _, _, newValue -> _state.value = State.Result(newValue.list()) }
    )
    
    /**
     * Builds every item from the given model; the title and terms-link items depend only on string
     * resources.
     */
    internal fun buildConfirmRegisterList(confirmRegisterModel: ConfirmRegisterModel) {
        this.confirmRegisterList = ConfirmRegisterList.Builder()
            .titleItem(getTitleItem())
            .nameSurnameItem(getNameSurnameItem(confirmRegisterModel))
            .emailItem(getEmailItem(confirmRegisterModel))
            .passwordItem(getPasswordItem(confirmRegisterModel))
            .confirmPasswordItem(getConfirmPasswordItem(confirmRegisterModel))
            .termsCheckboxItem(getTermsCheckboxItem(confirmRegisterModel))
            .termsItem(getTermsItem())
            .buttonItem(getButtonItem(confirmRegisterModel))
            .build()
    }
    
    /**
     * Whether the register button is enabled comes from the model's own isValid check at each
     * rebuild.
     */
    private fun getButtonItem(
        confirmRegisterModel: ConfirmRegisterModel
    ): ConfirmRegisterListItem.ButtonItem {
        return ConfirmRegisterListItem.ButtonItem(
            titleId = R.string.register,
            isEnabled = confirmRegisterModel.isValid()
        )
    }
    
    private fun getConfirmPasswordItem(
        confirmRegisterModel: ConfirmRegisterModel
    ): ConfirmRegisterListItem.InputFieldItem {
        return ConfirmRegisterListItem.InputFieldItem(
            kind = InputFieldItem.Kind.CONFIRM_PASSWORD,
            value = confirmRegisterModel.confirmPassword,
            error = confirmRegisterModel.errorConfirmPassword,
            isEnabled = true
        )
    }
    
    /**
     * Email and name are shown read-only here and are filled from the loaded confirm data.
     */
    private fun getEmailItem(confirmRegisterModel: ConfirmRegisterModel): ConfirmRegisterListItem.InputFieldItem {
        return ConfirmRegisterListItem.InputFieldItem(
            kind = InputFieldItem.Kind.EMAIL,
            value = confirmRegisterModel.email,
            error = confirmRegisterModel.errorEmail,
            isEnabled = false
        )
    }
    
    private fun getNameSurnameItem(confirmRegisterModel: ConfirmRegisterModel): ConfirmRegisterListItem.InputFieldItem {
        return ConfirmRegisterListItem.InputFieldItem(
            kind = InputFieldItem.Kind.NAME,
            value = confirmRegisterModel.fullName,
            error = confirmRegisterModel.errorFullName,
            isEnabled = false
        )
    }
    
    private fun getPasswordItem(confirmRegisterModel: ConfirmRegisterModel): ConfirmRegisterListItem.InputFieldItem {
        return ConfirmRegisterListItem.InputFieldItem(
            kind = InputFieldItem.Kind.PASSWORD,
            value = confirmRegisterModel.password,
            error = confirmRegisterModel.errorPassword,
            isEnabled = true
        )
    }
    
    private fun getTermsCheckboxItem(
        confirmRegisterModel: ConfirmRegisterModel
    ) = ConfirmRegisterListItem.TermsCheckboxItem(
        isChecked = confirmRegisterModel.isComplyingPrivacy,
        messageId = R.string.registration_tos
    )
    
    private fun getTermsItem() = ConfirmRegisterListItem.TermsItem(
        messageId = R.string.register_view_terms
    )
    
    private fun getTitleItem() = ConfirmRegisterListItem.TitleItem(
        R.string.registration_your_info
    )
    
    /**
     * This block runs after the properties declared above it, so _state and both observed
     * properties already exist when it assigns values. An existing API key emits loggedInState,
     * but loading still continues.
     */
    init {
        if(userPreferences.hasApiKey()) {
            _loggedInState.value = Event(Any())
        }
        
        _state.value = State.Loading
        
        launch {
            loadConfirmData()
        }
    }
    
    /**
     * One server message is shown under both password fields; if there is no message, the generic
     * fallback failure is emitted instead.
     */
    private fun handleErrorStatus(data: SetPasswordResponse) {
        val message = data.message
        if(message != null) {
            confirmRegisterModel = confirmRegisterModel.copy(
                errorPassword = message,
                errorConfirmPassword = message
            )
        } else {
            _errorState.value = Event(FALLBACK_FAILURE)
        }
    }
    
    /**
     * Statuses are matched exactly against the two constants; any other string matches neither
     * branch, so nothing is published.
     */
    private fun handleStatus(
        status: String,
        data: SetPasswordResponse
    ) {
        when(status) {
            CONFIRM_SUCCESS -> handleSuccessStatus(data)
            CONFIRM_FAILURE -> handleErrorStatus(data)
        }
    }
    
    /**
     * A success without a user type counts as an error and emits the fallback failure.
     */
    private fun handleSuccessStatus(data: SetPasswordResponse) {
        val type = data.userType
        if(type != null) {
            _registerCompleted.value = Event(type)
        } else {
            _errorState.value = Event(FALLBACK_FAILURE)
        }
    }
    
    /**
     * Each kind replaces only its own field, and copy keeps the rest, including any error messages
     * set earlier. The assignment triggers a rebuild and a new Result.
     */
    override fun inputFieldValueChanged(
        value: String?,
        kind: InputFieldItem.Kind
    ) {
        confirmRegisterModel = when(kind) {
            InputFieldItem.Kind.EMAIL -> confirmRegisterModel.copy(
                email = value
            )
            InputFieldItem.Kind.PASSWORD -> confirmRegisterModel.copy(
                password = value
            )
            InputFieldItem.Kind.CONFIRM_PASSWORD -> confirmRegisterModel.copy(
                confirmPassword = value
            )
            InputFieldItem.Kind.NAME -> confirmRegisterModel.copy(
                fullName = value
            )
        }
    }
    
    /**
     * The outcome is resolved in a fixed order: payload data fills name and email; otherwise a
     * response message becomes an UNEXPECTED failure; otherwise the repository's failure is used;
     * otherwise the fallback. For example, a response with null data and message "expired" emits
     * Failure(UNEXPECTED, "expired").
     */
    internal suspend fun loadConfirmData() {
        val result = confirmRepository.confirmData(hash)
        val data = (result.data as? ConfirmResponse)?.data
        if(data != null) {
            confirmRegisterModel = confirmRegisterModel.copy(
                fullName = data.name,
                email = data.email
            )
        } else {
            val message = (result.data as? ConfirmResponse)?.message
            if(message != null) {
                _errorState.value = Event(Failure(Failure.Kind.UNEXPECTED, message))
            } else {
                val failure = result.failure
                if(failure != null) {
                    _errorState.value = Event(failure)
                } else {
                    _errorState.value = Event(FALLBACK_FAILURE)
                }
            }
        }
    }
    
    /**
     * The request is sent only when both password fields are non-null; otherwise the click does
     * nothing. This method does not check isValid itself.
     */
    override fun registerClicked() {
        val password = confirmRegisterModel.password
        if(password != null) {
            val confirmPassword = confirmRegisterModel.confirmPassword
            if(confirmPassword != null) {
                // Loading is published before the coroutine starts, so the list is replaced by the
                // loading state while the request is running.
                _state.value = State.Loading
                launch {
                    
                    val result = confirmRepository.setPassword(
                        password,
                        confirmPassword,
                        hash
                    )
                    // The safe cast yields a status only if the payload is a SetPasswordResponse,
                    // which makes the plain cast on the next line hold.
                    val status = (result.data as? SetPasswordResponse)?.status
                    if(status != null) {
                        handleStatus(status, result.data as SetPasswordResponse)
                    } else {
                        // If there is neither a status nor a failure, no event is emitted.
                        val failure = result.failure
                        if(failure != null) {
                            _errorState.value = Event(failure)
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Only signals the screen to show the terms; the model is not changed.
     */
    override fun termsClicked() {
        _tosSelected.value = Event(Any())
    }
    
    /**
     * Updates the checkbox flag; the rebuild then refreshes the checkbox item and the button's
     * enabled state.
     */
    override fun termsComplianceChanged(isComplying: Boolean) {
        confirmRegisterModel = confirmRegisterModel.copy(
            isComplyingPrivacy = isComplying
        )
    }
    /**
     * Builds the view model from the three dependencies it was given, whatever modelClass is
     * requested; the cast is unchecked.
     */
    class Factory(
        private val userPreferences: UserPreferences,
        private val confirmRepository: ConfirmRepository,
        private val hash: String
    ): ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ConfirmRegisterViewModel(
                userPreferences,
                confirmRepository,
                hash
            ) as T
    }
    
    /**
     * Compared with the response status by exact, case-sensitive string equality in handleStatus.
     */
    companion object {
        private const val CONFIRM_SUCCESS = "success"
        private const val CONFIRM_FAILURE = "failed"
        /**
         * Created on first use, after which the same Failure instance is reused for every fallback
         * event.
         */
        private val FALLBACK_FAILURE by lazy {
            Failure(Failure.Kind.UNEXPECTED, "Unexpected error occurred, please try again later")
        }
    }
}
