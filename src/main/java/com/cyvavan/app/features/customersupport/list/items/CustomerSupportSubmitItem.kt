/*
 * List item for a submit control that records whether submission is allowed, plus an optional
 * no-argument callback.
 */
package com.cyvavan.app.features.customersupport.list.items

import com.cyvavan.app.core.list.DisplayableItem

data class CustomerSupportSubmitItem(
    val canSubmit: Boolean
) : DisplayableItem {

    override val itemId: Long = CUSTOMER_SUPPORT_SUBMIT_TYPE

    // Content hash taken once, at creation
    override val itemHash: Int = hashCode()

    /**
     * Not a constructor property, so it is left out of equals and itemHash.
     */
    var action: (() -> Unit)? = null

    companion object {
        private const val CUSTOMER_SUPPORT_SUBMIT_TYPE = 1001L
    }
}
