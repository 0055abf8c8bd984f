/*
 * Sends a change-password request with the stored API key and turns each outcome into a Response
 * that holds either a body or a Failure.
 */
package com.cyvavan.app.features.changepassword.api.provider

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import com.cyvavan.app.features.changepassword.api.service.ChangePasswordService
import com.cyvavan.app.features.changepassword.model.ChangePasswordResponse
import app.preferences.UserPreferences
import kotlin.coroutines.cancellation.CancellationException

class ChangePasswordProvider(
    private val service: ChangePasswordService,
    private val userPreferences: UserPreferences
) : IChangePasswordProvider {
    override suspend fun changePassword(payload: ChangePasswordService.Payload): Response<ChangePasswordResponse, Failure> {
        return try {
            // await suspends until the HTTP call completes, and a network or parsing error thrown
            // here lands in the generic catch below.
            val response = service.changePassword(payload, userPreferences.getApiKey()).await()

            // The UNEXPECTED failure is passed as the fallback value for a response with no usable
            // body.
            response.getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))

        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still propagates instead of being turned into a
            // Failure by the catch-all below.
            throw e
        } catch (e: Throwable) {

            Response(null, e.getFailure())
        }
    }
}
