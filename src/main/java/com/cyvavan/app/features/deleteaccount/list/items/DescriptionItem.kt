/*
 * List entry holding one description string resource id. Every instance reports itemId 557, and
 * itemHash follows the data-class hash of that id.
 */
package com.cyvavan.app.features.deleteaccount.list.items

import com.cyvavan.app.core.list.DisplayableItem

data class DescriptionItem(val descriptionId: Int) : DisplayableItem {
    companion object {
        private const val DESCRIPTION_TYPE = 557L
    }

    override val itemId: Long = DESCRIPTION_TYPE
    override val itemHash: Int = hashCode()
}
