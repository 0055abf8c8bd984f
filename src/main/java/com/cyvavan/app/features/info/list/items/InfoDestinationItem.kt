/*
 * List row pairing an InfoDestination with its text value and an optional callback that is set
 * after construction.
 */
package com.cyvavan.app.features.info.list.items

import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.info.model.InfoDestination

data class InfoDestinationItem(
    val destination: InfoDestination,
    val value: String
) : DisplayableItem {

    /**
     * Declared outside the constructor, so the data-class equals and hashCode ignore it.
     */
    var action: ((InfoDestinationItem) -> Unit)? = null

    override val itemId: Long = INFO_DESTINATION_TYPE

    override val itemHash: Int = hashCode()

    companion object {
        private const val INFO_DESTINATION_TYPE = 901L
    }
}
