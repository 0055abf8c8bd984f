/*
 * Spinner row model carrying a hint, its options, the current value, an error and a selection
 * callback.
 */
package com.cyvavan.app.features.companydetails.list.items

import com.cyvavan.app.core.list.DisplayableItem

data class SpinnerItem(
    val hintId: Int,
    val items: List<String>,
    val current: String,
    val error: String?
) : DisplayableItem {
    companion object {
        private const val SPINNER_TYPE = 7L
    }

    var actionChanged: ((selectedItem: String) -> Unit)? = null

    override val itemId = SPINNER_TYPE
    /**
     * The hash covers only constructor values, so setting actionChanged never changes it.
     */
    override val itemHash = hashCode()
}
