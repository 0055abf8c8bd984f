/*
 * Card lists the three results that CardEvent.type() can map to.
 */
package com.cyvavan.app.models.activitygraph.events

enum class Card {
    INSERT,
    REMOVE,
    NONE
}
