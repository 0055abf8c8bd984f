/*
 * Holds the single boolean status that BrainTreeStoreResponse carries as data.
 */
package com.cyvavan.app.models.braintree

data class BrainTreeStoreToken (
    val status: Boolean
)
