/*
 * Holds one token string as an immutable value.
 */
package com.cyvavan.app.models.braintree

data class BrainTreeToken(
    val token: String
)
