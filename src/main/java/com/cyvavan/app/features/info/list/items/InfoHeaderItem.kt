/*
 * List header row holding two string resource ids; itemId is a fixed type constant, and itemHash
 * is the data-class hash taken once at construction.
 */
package com.cyvavan.app.features.info.list.items

import androidx.annotation.StringRes
import com.cyvavan.app.core.list.DisplayableItem

data class InfoHeaderItem(
    @StringRes val titleId: Int,
    @StringRes val subtitleId: Int
) : DisplayableItem {

    override val itemId: Long = INFO_HEADER_TYPE

    override val itemHash: Int = hashCode()

    companion object {
        private const val INFO_HEADER_TYPE = 900L
    }
}
