/*
 * Implements the confirmation repository over the HTTP service. Each method starts the service
 * request, awaits its Deferred and turns the HTTP response into a Response holding a body or a
 * Failure. Both methods have the same shape, so errors during the request reach the caller as a
 * failure Response instead of an exception. The one exception that still propagates is coroutine
 * cancellation, which is rethrown.
 */
package com.cyvavan.app.features.register.confirm.api.repository.impl

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import com.cyvavan.app.features.register.confirm.api.repository.ConfirmRepository
import com.cyvavan.app.features.register.confirm.api.services.ConfirmService
import com.cyvavan.app.features.register.confirm.models.ConfirmResponse
import com.cyvavan.app.features.register.confirm.models.SetPasswordResponse
import kotlin.coroutines.cancellation.CancellationException

class ConfirmRepositoryImpl constructor (
    private val confirmService: ConfirmService,
):
    ConfirmRepository {
    /**
     * Any exception other than cancellation from the call, the await or body handling becomes a Response with a null body
     * and a failure derived from the exception.
     */
    override suspend fun confirmData(hash: String): Response<ConfirmResponse, Failure> =
        runCatching {
            // await suspends until the request started by the service finishes. An exception
            // thrown here, or by body handling, ends up in recover below.
            confirmService.confirmData(hash).await().getBodyOrFailure(
                defaultValue = Failure(
                    Failure.Kind.UNEXPECTED,
                    "Unexpected error occurred, please try again later"
                )
            )
        }.recover {
            // runCatching also catches CancellationException, so it is rethrown to keep cancelling
            // the calling coroutine rather than reporting it as a failed request.
            if (it is CancellationException) throw it
            Response(null, it.getFailure())
        }
            .getOrDefault(
                Response(
                    null,
                    Failure(
                        Failure.Kind.UNEXPECTED,
                        "Unexpected error occurred, please try again later"
                    )
                )
            )

    override suspend fun setPassword(password: String, confirmPassword: String, hash: String): Response<SetPasswordResponse, Failure> =
        runCatching {
            // confirmPassword is sent unchanged as password_confirmation, and this method does not
            // check that it matches password.
            confirmService.setPassword(ConfirmService.SetPasswordPayload(password, confirmPassword, hash)).await().getBodyOrFailure(
                defaultValue = Failure(
                    Failure.Kind.UNEXPECTED,
                    "Unexpected error occurred, please try again later"
                )
            )
        }.recover {
            // Same cancellation rethrow as in confirmData.
            if (it is CancellationException) throw it
            Response(null, it.getFailure())
        }
            .getOrDefault(
                Response(
                    null,
                    Failure(
                        Failure.Kind.UNEXPECTED,
                        "Unexpected error occurred, please try again later"
                    )
                )
            )
}
