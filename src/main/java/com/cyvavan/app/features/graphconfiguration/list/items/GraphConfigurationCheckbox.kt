/*
 * Describes one on/off list row: a string resource used as its title, its current state, and a
 * callback that receives the requested new state.
 */
package com.cyvavan.app.features.graphconfiguration.list.items

import com.cyvavan.app.core.list.DisplayableItem

data class GraphConfigurationCheckbox(
    val titleId: Int,
    val isChecked: Boolean,
    override val itemId: Long = ID.toLong(),
    override val itemHash: Int = hashCode(),
    var action: (Boolean) -> Unit
) : DisplayableItem {
    companion object {
        const val ID = 105
    }
}
