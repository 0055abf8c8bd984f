package com.cyvavan.app.features.language.list.items

import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.language.models.Language

/**
 * Description: A Set Language Item
 */
class LanguageItem(
    val language: Language,
    val isSelected: Boolean
) :
    DisplayableItem {
    /** The action to run when clicked, provides the language code and a select boolean */
    var action: ((String, Boolean) -> Unit)? = null

    companion object {
        /**
         * Shared by every LanguageItem, so itemId marks the item type, not the language; itemHash
         * is fixed at construction.
         */
        const val LANGUAGE_ID = 600L
    }

    /** The item ID */
    override val itemId = LANGUAGE_ID
    /** The item Hash Code */
    override val itemHash = hashCode()
}
