package com.cyvavan.app.features.graphconfiguration.list.items

import androidx.annotation.StringRes
import com.cyvavan.app.core.list.DisplayableItem

/**
 * Every time row defaults to itemId 104. Pass a distinct itemId when one list holds several.
 */
data class GraphConfigurationTime(
    @StringRes
    val titleId: Int,
    val time: String,
    override val itemId: Long = ID.toLong(),
    // Shared by all instances: the companion's hash, not the item's
    override val itemHash: Int = Companion.hashCode(),
    var action: (time: String) -> Unit
): DisplayableItem {

    companion object {
        const val ID = 104
    }
}
