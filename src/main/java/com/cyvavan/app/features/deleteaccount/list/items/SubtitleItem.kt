/*
 * List entry for one subtitle string resource id. itemId is always 556, and itemHash is taken from
 * the data-class hashCode.
 */
package com.cyvavan.app.features.deleteaccount.list.items

import com.cyvavan.app.core.list.DisplayableItem

data class SubtitleItem(val subtitleId: Int) : DisplayableItem {
    companion object {
        private const val SUBTITLE_TYPE = 556L
    }

    override val itemId: Long = SUBTITLE_TYPE
    override val itemHash: Int = hashCode()
}
