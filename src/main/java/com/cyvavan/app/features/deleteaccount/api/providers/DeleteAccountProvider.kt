/*
 * Sends the account-deletion request and reports the account type from the stored role. Errors
 * thrown during the request become a failed Response instead of an exception, while coroutine
 * cancellation still propagates.
 */
package com.cyvavan.app.features.deleteaccount.api.providers

import app.preferences.UserPreferences
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import com.cyvavan.app.features.deleteaccount.api.services.DeleteAccountService
import com.cyvavan.app.features.deleteaccount.models.DeleteAccountResponse
import kotlin.coroutines.cancellation.CancellationException

internal class DeleteAccountProvider(
    private val service: DeleteAccountService,
    private val userPreferences: UserPreferences
) : IDeleteAccountProvider {

    override suspend fun deleteAccount(password: String): Response<DeleteAccountResponse, Failure> {
        // The request, its await and the body extraction all run inside runCatching; an UNEXPECTED
        // failure is the fallback handed to getBodyOrFailure.
        return runCatching {
            service.delete(DeleteAccountService.Payload(password), userPreferences.getApiKey())
                .await()
                .getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        }.recover { error ->
            if (error is CancellationException) throw error
            Response(null, error.getFailure())
        }.getOrDefault(Response(null, Failure(Failure.Kind.UNEXPECTED, null)))
    }

    /**
     * Role "company" and any unrecognised role map to ADMIN; only "driver" maps to DRIVER.
     */
    override val accountType: IDeleteAccountProvider.AccountType
        get() = when(userPreferences.getRoleName()) {
            "company" -> IDeleteAccountProvider.AccountType.ADMIN
            "driver" -> IDeleteAccountProvider.AccountType.DRIVER
            else -> IDeleteAccountProvider.AccountType.ADMIN
        }
}
