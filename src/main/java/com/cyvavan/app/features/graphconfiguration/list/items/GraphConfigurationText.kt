/*
 * List item holding text as a string resource id; its item id defaults to the shared constant 102.
 */
package com.cyvavan.app.features.graphconfiguration.list.items

import com.cyvavan.app.core.list.DisplayableItem

data class GraphConfigurationText(
    val textId: Int,
    override val itemId: Long = ID.toLong(),
    override val itemHash: Int = hashCode(),
) : DisplayableItem {
    companion object {
        const val ID = 102
    }
}
