/*
 * Holds the data for the company row. itemId is the fixed 555, shared by every instance. itemHash
 * comes from the data-class hashCode, which covers the four constructor values but not action.
 */
package com.cyvavan.app.features.deleteaccount.list.items

import com.cyvavan.app.core.list.DisplayableItem

data class CompanyDeleteAccountItem(
    val titleId: Int,
    val iconId: Int,
    val descriptionId: Int,
    val supportEmail: String,
) : DisplayableItem {
    companion object {
        private const val COMPANY_DELETE_ACCOUNT_TYPE = 555L
    }

    var action: ((String) -> Unit)? = null

    override val itemId: Long = COMPANY_DELETE_ACCOUNT_TYPE
    override val itemHash: Int = hashCode()
}
