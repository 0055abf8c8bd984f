/*
 * Describes one password field by its type, current text and optional error.
 */
package com.cyvavan.app.features.changepassword.list.items

import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.changepassword.model.PasswordType

data class PasswordItem(
    val type: PasswordType,
    val value: String,
    val error: String? = null
) : DisplayableItem {

    var actionChanged: ((String) -> Unit)? = null
    override val itemId = PASSWORD_TYPE
    /**
     * Computed once from type, value and error; actionChanged is excluded because it is not a
     * constructor property.
     */
    override val itemHash = hashCode()

    companion object {
        private const val PASSWORD_TYPE = 2L
    }
}
