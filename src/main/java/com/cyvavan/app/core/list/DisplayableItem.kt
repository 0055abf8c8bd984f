package com.cyvavan.app.core.list

/**
 * An item of a delegate-adapter list: itemId tells whether two items are the same row, itemHash
 * whether its content changed.
 */
interface DisplayableItem {
    val itemId: Long
    val itemHash: Int
}
