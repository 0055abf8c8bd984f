/*
 * Holds a nullable list of API errors as the response model for a password change.
 */
package com.cyvavan.app.features.changepassword.model

import com.cyvavan.app.core.networking.CyvavanApiError

data class ChangePasswordResponse(val error: List<CyvavanApiError>?)
