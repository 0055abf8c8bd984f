/*
 * Lists the HTTP status codes treated as authorization failures.
 */
package com.cyvavan.app.core.networking

enum class UnauthorizedTypes(val code: Int) {
    DEFAULT(401),
    COMPANY(403),
    DRIVER(406)
}
