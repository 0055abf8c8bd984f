/*
 * Describes a button row by its title and enabled state.
 */
package com.cyvavan.app.features.changepassword.list.items

import androidx.annotation.StringRes
import com.cyvavan.app.core.list.DisplayableItem

data class ButtonItem(
    @StringRes val titleId: Int,
    val isEnabled: Boolean
) : DisplayableItem {

    /**
     * This property is outside the constructor, so it is left out of equals, hashCode and
     * therefore itemHash.
     */
    var action: (() -> Unit)? = null
    override val itemId = BUTTON_TYPE
    override val itemHash = hashCode()

    companion object {
        const val BUTTON_TYPE = 3L
    }
}
