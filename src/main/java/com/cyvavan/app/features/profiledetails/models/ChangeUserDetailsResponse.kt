/*
 * Holds the API errors returned when changing user details; the list may be null.
 */
package com.cyvavan.app.features.profiledetails.models

import com.cyvavan.app.core.networking.CyvavanApiError

data class ChangeUserDetailsResponse
(
    val error: List<CyvavanApiError>?
)
