/*
 * Row data for the graph configuration setting, identified by a fixed list id and compared by a
 * hash of its constructor values.
 */
package com.cyvavan.app.features.settings.list.items

import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.settings.models.SettingsDestination

data class SettingsGraphConfigurationItem(
    val settingsDestination: SettingsDestination,
    val iconId: Int,
    val titleId: Int
) : DisplayableItem {
    companion object {
        const val ID = 701L
    }

    var action: ((SettingsDestination) -> Unit)? = null

    override val itemId: Long = ID

    override val itemHash: Int = hashCode()
}
