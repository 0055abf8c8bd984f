/*
 * Row data for the language setting, holding the destination, icon, title and the language to
 * display.
 */
package com.cyvavan.app.features.settings.list.items

import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.language.models.Language
import com.cyvavan.app.features.settings.models.SettingsDestination

data class SettingsLanguageItem(
    val settingsDestination: SettingsDestination,
    val iconId: Int,
    val titleId: Int,
    val language: Language
) : DisplayableItem {
    companion object {
        private const val SETTINGS_ID = 700L
    }

    /**
     * Declared outside the constructor, so it is excluded from equals, hashCode and therefore
     * itemHash; changing it alone does not rebind the row.
     */
    var action: ((SettingsDestination) -> Unit)? = null

    override val itemId: Long = SETTINGS_ID

    override val itemHash: Int = hashCode()
}
