/*
 * Holds registration status, an API key string and nullable RegisterError details.
 */
package com.cyvavan.app.models.user

import com.cyvavan.app.models.RegisterError

class RegisterUserResponse(val status: String, val apiKey: String, val errors: RegisterError?)
