/*
 * States onto which readableState maps type ids 0 to 4; unmatched ids fall to UNKNOWN.
 */
package com.cyvavan.app.models.activitygraph.activity

enum class ActivityState {
    REST, AVAILABLE, WORK, DRIVE, UNKNOWN
}
