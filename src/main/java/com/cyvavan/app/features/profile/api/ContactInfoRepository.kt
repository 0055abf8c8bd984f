/*
 * Fetches contact details through ContactInfoService and wraps every outcome in a Response,
 * rethrowing coroutine cancellation so it still reaches the caller.
 */
package com.cyvavan.app.features.profile.api

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import kotlin.coroutines.cancellation.CancellationException

class ContactInfoRepository(private val contactInfoService: ContactInfoService) {

    suspend fun getContacts(key: String, appId: String): Response<Contacts, Failure> = try {
        contactInfoService
            .getContactsAsync(key, appId)
            .await()
            .getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
    } catch (t: CancellationException) {
        throw t
    } catch (t: Throwable) {
        // Any other throwable, such as a network error, becomes a Response with no body and the
        // failure built from it.
        Response<Contacts, Failure>(null, t.getFailure())
    }
}
