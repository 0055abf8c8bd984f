/*
 * Dwp lists the three results that DwpEvent.type() can map to.
 */
package com.cyvavan.app.models.activitygraph.events

enum class Dwp {
    START,
    END,
    NONE
}
