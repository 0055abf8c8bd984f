/*
 * Lists five activity states, with UNKNOWN as the last of them.
 */
package com.cyvavan.app.models.activities

enum class ActivityState {
    REST, AVAILABLE, WORK, DRIVE, UNKNOWN
}
