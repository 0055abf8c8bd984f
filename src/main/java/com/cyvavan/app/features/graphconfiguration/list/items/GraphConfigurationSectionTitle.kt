/*
 * List item carrying a section title as a string resource id.
 */
package com.cyvavan.app.features.graphconfiguration.list.items

import com.cyvavan.app.core.list.DisplayableItem

data class GraphConfigurationSectionTitle(
    val sectionTitleId: Int,
    override val itemId: Long = ID.toLong(),
    override val itemHash: Int = hashCode(),
) : DisplayableItem {
    companion object {
        /**
         * Default item id shared by every section title unless another is passed.
         */
        const val ID = 103
    }
}
