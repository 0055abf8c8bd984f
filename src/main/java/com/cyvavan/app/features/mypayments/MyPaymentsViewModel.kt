/*
 * Holds the fixed content of the payments screen and a one-shot action stream. The list is built
 * once in init. The button's callback posts a fresh Event, which MyPaymentsActivity observes to
 * open the payments page.
 */
package com.cyvavan.app.features.mypayments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tachocloud.app.R
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.changepassword.list.items.ButtonItem
import com.cyvavan.app.features.mypayments.list.items.ImageItem
import com.cyvavan.app.features.mypayments.list.items.NoticeItem

class MyPaymentsViewModel : ViewModel() {
    private val _items = MutableLiveData<List<DisplayableItem>>()
    val items: LiveData<List<DisplayableItem>>
        get() = _items

    private val _action = MutableLiveData<Event<Any>>()
    val action: LiveData<Event<Any>>
        get() = _action

    init {
        // Set in init, so any observer gets the full list on its first active delivery.
        _items.value = buildItems()
    }

    private fun actionOpenPayments() {
        // A new payload-less Event is made for each tap; setting value requires the main thread.
        _action.value = Event(Any())
    }

    private fun buildItems(): List<DisplayableItem> =
            ButtonItem(R.string.open_payments, true).apply {
                action = ::actionOpenPayments
            }.let { button ->
                listOf(
                        NoticeItem(R.string.in_order_to_add_your_card_to_your_account_please_go_to_section),
                        ImageItem(R.drawable.ic_my_payments),
                        button
                )
            }
}
