/*
 * Holds per-field lists of strings for email and discountCode; either list may be empty.
 */
package com.cyvavan.app.models

data class RegisterError(val email: List<String>, val discountCode: List<String>)
