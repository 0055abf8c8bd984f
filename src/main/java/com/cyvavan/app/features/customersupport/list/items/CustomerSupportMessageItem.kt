/*
 * List item holding a support message text, with a fixed id and an optional text callback.
 */
package com.cyvavan.app.features.customersupport.list.items

import com.cyvavan.app.core.list.DisplayableItem

data class CustomerSupportMessageItem(
    val message: String
) : DisplayableItem {

    override val itemId: Long = CUSTOMER_SUPPORT_MESSAGE_TYPE

    // Content hash taken once, at creation
    override val itemHash: Int = hashCode()

    /**
     * Not a constructor property, so it is left out of equals and itemHash.
     */
    var action: ((String) -> Unit)? = null

    companion object {
        private const val CUSTOMER_SUPPORT_MESSAGE_TYPE = 1000L
    }
}
