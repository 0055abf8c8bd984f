/*
 * Result of a register request: a status string and an optional map from keys to lists of error
 * messages.
 */
package com.cyvavan.app.features.register.models

data class RegisterResponse(
    val status: String,
    val errors: Map<String, List<String>>?
)
