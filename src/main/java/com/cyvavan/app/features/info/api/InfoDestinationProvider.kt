/*
 * Contract that exposes the InfoDestination values offered to callers.
 */
package com.cyvavan.app.features.info.api

import com.cyvavan.app.features.info.model.InfoDestination

interface InfoDestinationProvider {

    val destinations: List<InfoDestination>
}
