/*
 * Token response body; every field, including the nested Data, is nullable.
 */
package com.cyvavan.app.features.payments.companypayments.models

data class CompanyAuthTokenResponse(
    val url: String?,
    val status: String?,
    val data: Data?
)
