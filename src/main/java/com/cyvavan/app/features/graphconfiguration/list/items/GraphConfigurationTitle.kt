package com.cyvavan.app.features.graphconfiguration.list.items

import androidx.annotation.StringRes
import com.cyvavan.app.core.list.DisplayableItem

/**
 * Every title defaults to itemId 101, shared with all other titles unless one is passed.
 */
data class GraphConfigurationTitle(
    @StringRes
    val titleId: Int,
    override val itemId: Long = ID.toLong(),
    // Shared by all instances: the companion's hash, not the item's
    override val itemHash: Int = Companion.hashCode()
): DisplayableItem {

    companion object {
        const val ID = 101
    }
}
