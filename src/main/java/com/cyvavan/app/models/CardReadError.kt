/*
 * Bundles a type string and a message with the Throwable that caused it; the companion declares
 * three string keys.
 */
package com.cyvavan.app.models

data class CardReadError(val type: String, val message: String, val throwable: Throwable) {
    companion object {
        const val NETWORK  = "card.error.network"
        const val DEVICE   = "card.error.device"
        const val CARD     = "card.error.card"
    }
}
