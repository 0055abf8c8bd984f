/*
 * Describes a failed call by its category and an optional message.
 */
package com.cyvavan.app.core.networking

data class Failure(val kind: Kind, val message: String?) {

    enum class Kind {
        CONNECTION,
        HTTP,
        UNEXPECTED,
        UNAUTHORIZED
    }
}
