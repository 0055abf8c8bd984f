/*
 * Immutable holder pairing an integer start with an integer limit.
 */
package com.cyvavan.app.models.download

class PrevPage (
    val start: Int,
    val limit: Int
)
