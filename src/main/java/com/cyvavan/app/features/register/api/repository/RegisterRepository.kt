/*
 * Declares the registration contract: one suspend call that takes the user's details, kind and
 * rules flag and returns a Response carrying a RegisterResponse or a Failure, alongside string
 * keys for field errors and status values.
 */
package com.cyvavan.app.features.register.api.repository

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.features.register.models.RegisterResponse
import com.cyvavan.app.features.register.models.UserKind

interface RegisterRepository {

    object Errors {
        const val COMPANY_NAME = "company_name"
        const val NAME = "name"
        const val EMAIL = "email"
        const val COUNTRY = "country"
        const val LANGUAGE = "language"

        /**
         * Gathers the five field keys above in one array; a new key must also be added here to be
         * included.
         */
        val errorTypes = arrayOf(
            COMPANY_NAME,
            NAME,
            EMAIL,
            COUNTRY,
            LANGUAGE
        )
    }

    object Status {
        const val SUCCESS = "success"
        const val FAILURE = "failure"
    }

    suspend fun register(
        name: String,
        email: String,
        companyName: String?,
        country: String,
        language: String,
        userKind: UserKind,
        isComplying: Boolean
    ): Response<RegisterResponse, Failure>
}
