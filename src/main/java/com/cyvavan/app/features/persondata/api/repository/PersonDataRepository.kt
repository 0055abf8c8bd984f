/*
 * Declares suspend operations that fetch and submit a person's data using a key, each returning a
 * Response that pairs a PersonDataResponse with a Failure, so implementations report errors as
 * values.
 */
package com.cyvavan.app.features.persondata.api.repository

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.features.persondata.models.PersonDataResponse

interface PersonDataRepository {

    suspend fun getPersonData(key: String): Response<PersonDataResponse, Failure>

    suspend fun postPersonData(
            key: String,
            name: String,
            address: String,
            phone: String,
            email: String,
            country: String
    ): Response<PersonDataResponse, Failure>

}
