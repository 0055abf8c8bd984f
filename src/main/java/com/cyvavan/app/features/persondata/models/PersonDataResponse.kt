/*
 * Pairs a status code with a nullable PersonData result and a nullable list of API errors.
 */
package com.cyvavan.app.features.persondata.models

import com.cyvavan.app.core.networking.CyvavanApiError

data class PersonDataResponse(
    val code: Int,
    val result: PersonData?,
    val error: List<CyvavanApiError>?
)
