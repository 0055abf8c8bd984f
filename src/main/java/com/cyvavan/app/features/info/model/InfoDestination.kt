/*
 * Closed set of values held by InfoDestinationItem.destination.
 */
package com.cyvavan.app.features.info.model

enum class InfoDestination {
    PHONE,
    EMAIL
}
