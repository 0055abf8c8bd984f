/*
 * Pairs an optional body with an optional failure from one call.
 */
package com.cyvavan.app.core.networking

data class Response<out Body, out Failure>(val data: Body?, val failure: Failure?)
