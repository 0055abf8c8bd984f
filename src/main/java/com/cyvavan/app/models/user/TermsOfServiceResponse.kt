/*
 * Holds HTML text and an error string, both declared non-null.
 */
package com.cyvavan.app.models.user

class TermsOfServiceResponse(val html: String, val error: String)
