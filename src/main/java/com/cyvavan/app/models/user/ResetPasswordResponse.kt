/*
 * Holds status, error and message strings, none of which may be null.
 */
package com.cyvavan.app.models.user

class ResetPasswordResponse(val status: String, val error: String, val message: String)
