/*
 * Wraps the store result, a BrainTreeStoreToken, in one data field.
 */
package com.cyvavan.app.models.braintree

data class BrainTreeStoreResponse (
    val data: BrainTreeStoreToken
)
