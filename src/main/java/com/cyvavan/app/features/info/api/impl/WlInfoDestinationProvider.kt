/*
 * Supplies every InfoDestination constant in declaration order, with the getter building a new
 * list on each read.
 */
package com.cyvavan.app.features.info.api.impl

import com.cyvavan.app.features.info.api.InfoDestinationProvider
import com.cyvavan.app.features.info.model.InfoDestination

class WlInfoDestinationProvider : InfoDestinationProvider {

    override val destinations: List<InfoDestination>
        get() {
            return InfoDestination.values().toList()
        }
}
