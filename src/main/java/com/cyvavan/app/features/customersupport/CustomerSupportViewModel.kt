/*
 * Keeps the support message and rebuilds a two-item list, message then submit, on every change.
 * The items call back through their action lambdas, so typing updates the state that built them,
 * and submitting emits an Event with the email and message.
 */
package com.cyvavan.app.features.customersupport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.customersupport.list.items.CustomerSupportMessageItem
import com.cyvavan.app.features.customersupport.list.items.CustomerSupportSubmitItem
import kotlin.properties.Delegates

class CustomerSupportViewModel(private val email: String) : ViewModel() {

    private val _items = MutableLiveData<List<DisplayableItem>>()
    val items: LiveData<List<DisplayableItem>> = _items
    private val _submit = MutableLiveData<Event<SubmitPayload>>()
    val submit: LiveData<Event<SubmitPayload>> = _submit

    /**
     * Fires on every assignment, even of the same text, and posts a fresh list; it never fires for
     * the initial value, hence the init step.
     */
    private var message: String by Delegates.observable(INITIAL_MESSAGE) { _, _, newValue ->
        _items.value = buildItems(newValue)
    }

    init {
        // Re-assigning triggers the observer so the initial item list is emitted.
        message = message
    }

    internal fun buildItems(message: String): List<DisplayableItem> = listOf(
        CustomerSupportMessageItem(message).apply {
            action = { actionMessageUpdated(it) }
        },
        CustomerSupportSubmitItem(message.isNotBlank()).apply {
            action = { actionSubmit() }
        }
    )

    private fun actionMessageUpdated(message: String) {
        this.message = message
    }

    private fun actionSubmit() {
        _submit.value = Event(SubmitPayload(email, message))
    }

    data class SubmitPayload(val email: String, val message: String)

    class Factory(private val email: String) : ViewModelProvider.NewInstanceFactory() {

        /**
         * modelClass is ignored, so the unchecked cast holds only when this class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            CustomerSupportViewModel(email) as T
    }

    companion object {
        private const val INITIAL_MESSAGE = ""
    }
}
