/*
 * Describes a title row by its string resource id.
 */
package com.cyvavan.app.features.changepassword.list.items

import androidx.annotation.StringRes
import com.cyvavan.app.core.list.DisplayableItem

data class TitleItem(
    @StringRes val titleId: Int
) : DisplayableItem {

    override val itemId = TITLE_TYPE
    /**
     * Derived only from titleId, so items with equal titles have equal hashes.
     */
    override val itemHash = hashCode()

    companion object {
        private const val TITLE_TYPE = 1L
    }
}
