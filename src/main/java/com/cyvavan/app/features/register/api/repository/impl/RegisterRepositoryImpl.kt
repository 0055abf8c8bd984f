/*
 * Registers a user by building a payload from the details, mapping the user kind to its path
 * value, and awaiting the service's deferred HTTP call. The HTTP result is converted by
 * getBodyOrFailure with an UNEXPECTED fallback failure. Thrown errors become a Failure through
 * getFailure, except cancellation.
 */
package com.cyvavan.app.features.register.api.repository.impl

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import com.cyvavan.app.features.register.api.repository.RegisterRepository
import com.cyvavan.app.features.register.api.services.RegisterService
import com.cyvavan.app.features.register.models.RegisterResponse
import com.cyvavan.app.features.register.models.UserKind
import kotlin.coroutines.cancellation.CancellationException

class RegisterRepositoryImpl(
    private val registerService: RegisterService
): RegisterRepository {

    override suspend fun register(
        name: String,
        email: String,
        companyName: String?,
        country: String,
        language: String,
        userKind: UserKind,
        isComplying: Boolean
    ): Response<RegisterResponse, Failure> {
        // Field order must match the payload's constructor, since the arguments are positional.
        val registrationData = RegisterService.RegistrationPayload(
            name , email, companyName, country, language
        )

        // The when expression must cover every UserKind, so a new kind fails to compile until it
        // is mapped here.
        val userType = when (userKind) {
            UserKind.PRIVATE -> UserKind.PRIVATE.value
            UserKind.BUSINESS -> UserKind.BUSINESS.value
        }

        return runCatching {
            registerService.register(registrationData, userType, isComplying)
                .await()
                .getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        }.recover {
            // Rethrowing keeps coroutine cancellation propagating instead of turning it into a
            // failed Response.
            if (it is CancellationException) throw it
            Response(null, it.getFailure())
        }
            .getOrDefault(Response(null, Failure(Failure.Kind.UNEXPECTED, null)))
    }
}
