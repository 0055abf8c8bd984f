/*
 * Drives a change-password form: the three inputs, their field errors and a general failure live
 * in an immutable Model, and every reassignment of it rebuilds the displayed State. Each list item
 * carries a callback into this view model, so edits come back as Model copies, which the
 * observable delegate turns into a new item list. Saving shows Loading, sends the inputs through
 * the provider, then maps the response to a general failure, one field error, or a one-shot saved
 * event. Factory builds the view model with its provider.
 */
package com.cyvavan.app.features.changepassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tachocloud.app.R
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.changepassword.api.provider.IChangePasswordProvider
import com.cyvavan.app.features.changepassword.api.service.ChangePasswordService
import com.cyvavan.app.features.changepassword.list.items.ButtonItem
import com.cyvavan.app.features.changepassword.list.items.PasswordItem
import com.cyvavan.app.features.changepassword.list.items.TitleItem
import com.cyvavan.app.features.changepassword.model.PasswordType
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class ChangePasswordViewModel(
    private val provider: IChangePasswordProvider
) : CoreViewModel() {
    companion object {
        private const val INITIAL_INPUT_VALUE = ""
    }

    private val _state: MutableLiveData<State> = MutableLiveData()
    val state: LiveData<State> = _state

    private val _changesSaved: MutableLiveData<Event<Any>> = MutableLiveData()
    val changesSave: LiveData<Event<Any>> = _changesSaved

    /**
     * Any assignment, even of an equal value, runs this observer and publishes a rebuilt State.
     * Setting LiveData.value needs the main thread, so every assignment to model must happen
     * there.
     */
    private var model by Delegates.observable(Model()) { _, _, newValue ->
        _state.value = buildState(newValue)
    }

    init {
        // Re-assign so the observer publishes the initial state
        model = model
    }


    private fun actionNewPasswordChanged(value: String) {
        // Clearing failure on each edit drops a general error already shown, while field errors
        // stay until the next save response replaces them.
        model = model.copy(newPassword = value, failure = null)
    }

    private fun actionNewPasswordRepeatedChanged(value: String) {
        model = model.copy(newPasswordRepeated = value, failure = null)
    }

    private fun actionOldPasswordChanged(value: String) {
        model = model.copy(oldPassword = value, failure = null)
    }

    private fun actionSaveChanges() {
        // The order matters: clearing failure publishes a Data state without the old failure, and
        // Loading then replaces it until a later model assignment publishes Data again.
        launch {
            model = model.copy(failure = null)
            _state.value = State.Loading

            // Arguments are positional: old password, new password, repeated password.
            val payload = ChangePasswordService.Payload(
                model.oldPassword,
                model.newPassword,
                model.newPasswordRepeated
            )

            val response = provider.changePassword(payload)
            // A transport failure and a missing body both end in the same generic UNEXPECTED
            // failure, and field errors from an earlier response are kept.
            if (response.failure != null) {
                model = model.copy(
                    failure = Failure(
                        kind = Failure.Kind.UNEXPECTED,
                        message = "Unexpected error happened while changing password"
                    )
                )
                return@launch
            }

            val data = response.data
            if (data == null) {
                model = model.copy(
                    failure = Failure(
                        kind = Failure.Kind.UNEXPECTED,
                        message = "Unexpected error happened while changing password"
                    )
                )
                return@launch
            }

            // Only the first error entry is used; a null or empty error collection counts as
            // success.
            val error = data.error?.firstOrNull()
            if (error == null) {
                // Inputs are not reset on success; only the field errors are cleared, and this
                // assignment replaces Loading with Data.
                model = model.copy(
                    oldPasswordError = null,
                    newPasswordError = null,
                    newPasswordRepeatedError = null
                )

                _changesSaved.value = Event(Any())
                return@launch
            }

            // Each known key sets its own field error and clears the other two, so at most one
            // field shows an error. For example, key "new_password" marks only the new-password
            // field. Any other key becomes the generic failure, and the existing field errors
            // stay.
            when (error.key) {
                "password" -> {
                    model = model.copy(
                        oldPasswordError = error.value,
                        newPasswordError = null,
                        newPasswordRepeatedError = null
                    )
                }
                "new_password" -> {
                    model = model.copy(
                        oldPasswordError = null,
                        newPasswordError = error.value,
                        newPasswordRepeatedError = null
                    )
                }
                "new_password_confirmed" -> {
                    model = model.copy(
                        oldPasswordError = null,
                        newPasswordError = null,
                        newPasswordRepeatedError = error.value
                    )
                }
                else -> {
                    model = model.copy(
                        failure = Failure(
                            kind = Failure.Kind.UNEXPECTED,
                            message = "Unexpected error happened while changing password"
                        )
                    )
                }
            }
        }
    }

    /**
     * A new list is built on every call, always in the order title, old, new, repeated, save
     * button, with each callback bound to this instance.
     */
    private fun buildState(model: Model): State {
        val items = mutableListOf<DisplayableItem>()

        items.add(TitleItem(R.string.change_password))
        items.add(
            PasswordItem(PasswordType.OLD, model.oldPassword, model.oldPasswordError).apply {
                actionChanged = ::actionOldPasswordChanged
            }
        )
        items.add(
            PasswordItem(PasswordType.NEW, model.newPassword, model.newPasswordError).apply {
                actionChanged = ::actionNewPasswordChanged
            }
        )
        items.add(
            PasswordItem(
                PasswordType.NEW_REPEATED,
                model.newPasswordRepeated,
                model.newPasswordRepeatedError
            ).apply {
                actionChanged = ::actionNewPasswordRepeatedChanged
            }
        )
        items.add(
            ButtonItem(R.string.save_changes, model.canSubmitChanges()).apply {
                action = ::actionSaveChanges
            }
        )

        return State.Data(
            items = items,
            failure = model.failure?.let(::Event)
        )
    }

    data class Model(
        val oldPassword: String = INITIAL_INPUT_VALUE,
        val oldPasswordError: String? = null,
        val newPassword: String = INITIAL_INPUT_VALUE,
        val newPasswordError: String? = null,
        val newPasswordRepeated: String = INITIAL_INPUT_VALUE,
        val newPasswordRepeatedError: String? = null,
        val failure: Failure? = null,
    ) {
        /**
         * isBlank treats whitespace-only as empty, and equality is exact. For example, new "abc"
         * with repeated "abc " gives false.
         */
        fun canSubmitChanges(): Boolean {
            if (oldPassword.isBlank()) {
                return false
            }
            if (newPassword.isBlank()) {
                return false
            }
            if (newPasswordRepeated.isBlank()) {
                return false
            }
            if (newPassword != newPasswordRepeated) {
                return false
            }

            return true
        }
    }

    /**
     * Loading is shown only while a save is running; every other state is Data.
     */
    sealed class State {
        object Loading : State()
        data class Data(
            val items: List<DisplayableItem>,
            val failure: Event<Failure>? = null
        ) : State()
    }

    class Factory(
        private val provider: IChangePasswordProvider
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * Always returns a ChangePasswordViewModel, whatever modelClass is asked for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ChangePasswordViewModel(provider) as T

    }

}
