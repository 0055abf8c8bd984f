/*
 * Server reply to an update, carrying a nullable list of API errors.
 */
package com.cyvavan.app.features.companydetails.models

import com.cyvavan.app.core.networking.CyvavanApiError

data class CompanyDetailsUpdateResponse(
    val error: List<CyvavanApiError>?
)
