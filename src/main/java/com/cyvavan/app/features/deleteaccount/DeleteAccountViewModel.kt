/*
 * Drives the delete-account screen from a single Model snapshot holding the account type, typed
 * password, password error and failure. Each assignment to that model rebuilds the item list and
 * publishes it through state. Admin accounts see one support-contact item whose tap emits an email
 * event. Driver accounts see a password form whose edits flow into actionPasswordChanged and whose
 * button calls actionDeleteAccount. That call ends in a one-shot deleteAction, a password error or
 * a failure.
 */
package com.cyvavan.app.features.deleteaccount

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tachocloud.app.R
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.changepassword.list.items.ButtonItem
import com.cyvavan.app.features.changepassword.list.items.PasswordItem
import com.cyvavan.app.features.changepassword.list.items.TitleItem
import com.cyvavan.app.features.changepassword.model.PasswordType
import com.cyvavan.app.features.deleteaccount.api.providers.IDeleteAccountProvider
import com.cyvavan.app.features.deleteaccount.list.items.CompanyDeleteAccountItem
import com.cyvavan.app.features.deleteaccount.list.items.DescriptionItem
import com.cyvavan.app.features.deleteaccount.list.items.SubtitleItem
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

class DeleteAccountViewModel constructor(
    private val provider: IDeleteAccountProvider,
) : CoreViewModel() {
    companion object {
        private const val INITIAL_PASSWORD_VALUE = ""
    }

    internal data class Model(
        val accountType: IDeleteAccountProvider.AccountType,
        val password: String = INITIAL_PASSWORD_VALUE,
        val passwordError: String? = null,
        val failure: Failure? = null
    )

    sealed class State {
        object Loading : State()
        data class Data(
            val items: List<DisplayableItem>,
            val failure: Event<Failure>? = null
        ) : State()
    }

    class Factory(
        private val provider: IDeleteAccountProvider
    ) : ViewModelProvider.Factory {
        /**
         * The requested modelClass is ignored, so this factory returns a DeleteAccountViewModel
         * whatever class is asked for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return DeleteAccountViewModel(provider) as T
        }
    }

    /**
     * The observer runs on every assignment, even when the new value equals the old one, but not
     * for the initial value. It writes to _state, so the init block below must stay after _state
     * is declared.
     */
    private var model: Model by Delegates.observable(Model(provider.accountType)) { _, _, newValue ->
        _state.value = buildState(newValue)
    }

    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    private val _emailAction = MutableLiveData<Event<String>>()
    val emailAction: LiveData<Event<String>> = _emailAction

    private val _deleteAction = MutableLiveData<Event<Any>>()
    val deleteAction: LiveData<Event<Any>> = _deleteAction

    init {
        // Reassigning triggers the observer, which emits the initial state
        model = model
    }

    internal fun actionPasswordChanged(password: String) {
        // The failure is cleared so a stale failure Event is not re-emitted on every keystroke.
        // passwordError is kept until the server answers again.
        model = model.copy(password = password, failure = null)
    }

    internal fun actionEmail(email: String) {
        _emailAction.value = Event(email)
    }

    internal fun actionDeleteAccount() {
        launch {
            // Loading is written straight to _state and bypasses the model, so the next model
            // assignment replaces it with a rebuilt Data state.
            _state.value = State.Loading
            val response = provider.deleteAccount(model.password)
            // A transport failure is stored in the model and stops here, which rebuilds the items
            // with that failure attached.
            response.failure?.let {
                model = model.copy(failure = it)
                return@launch
            }
            // Only status "OK" and status "failed" with a non-null message return early. A null
            // data, any other status, or "failed" without a message all fall through to the
            // unexpected failure below.
            response.data?.apply {
                if (status == "OK") {
                    _deleteAction.value = Event(Any())
                    return@launch
                } else if (status == "failed") {
                    message?.apply {
                        model = model.copy(passwordError = this)
                        return@launch
                    }
                }
            }
            model = model.copy(failure = Failure(Failure.Kind.UNEXPECTED, "Unexpected error happened while deleting account"))
        }
    }

    internal fun buildState(model: Model): State {
        val items: List<DisplayableItem> = when (model.accountType) {
            IDeleteAccountProvider.AccountType.ADMIN -> getAdminItems()
            IDeleteAccountProvider.AccountType.DRIVER -> getDriverItems(model)
        }
        // A fresh Event is built on each rebuild, so any model change while a failure is set hands
        // observers a new, unconsumed Event.
        val failure = model.failure?.let { Event(it) }
        return State.Data(
            items = items,
            failure = failure
        )
    }

    private fun getAdminItems(): List<DisplayableItem> {
        return listOf(
            CompanyDeleteAccountItem(
                titleId = R.string.are_you_sure_you_wish_to_delete,
                iconId = R.drawable.ic_delete_account,
                descriptionId = R.string.to_delete_your_account_contact_cyvavan_support,
                supportEmail = "noreply@support.example"
            ).apply {
                action = ::actionEmail
            }
        )
    }

    private fun getDriverItems(model: Model): List<DisplayableItem> {
        return listOf(
            TitleItem(R.string.are_you_sure_you_wish_to_delete),
            SubtitleItem(R.string.this_will_permanently_delete),
            DescriptionItem(R.string.to_confirm_type_in_your_password),
            PasswordItem(
                type = PasswordType.OLD,
                value = model.password,
                error = model.passwordError
            ).apply {
                actionChanged = ::actionPasswordChanged
            },
            ButtonItem(
                titleId = R.string.delete_my_account,
                isEnabled = model.password.isNotBlank()
            ).apply { action = ::actionDeleteAccount }
        )
    }
}
