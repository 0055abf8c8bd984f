/*
 * Wraps the contacts call of ContactInfoService so a caller gets a Response holding either
 * Contacts or a Failure instead of an exception, while cancellation of the calling coroutine is
 * still rethrown.
 */
package com.cyvavan.app.features.info.api

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import kotlin.coroutines.cancellation.CancellationException

class ContactInfoRepository constructor(
    private val contactInfoService: ContactInfoService
) {

    suspend fun getContacts(key : String, appId : String): Response<Contacts, Failure> {
        return runCatching {
            contactInfoService.getContactsAsync(key, appId).await().getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        }.recover { e ->
            if (e is CancellationException) throw e
            // Any other thrown error becomes a Response with no body and the Failure that
            // getFailure derives from it.
            Response(null, e.getFailure())
        }.getOrDefault(Response(null, Failure(Failure.Kind.UNEXPECTED, null)))
    }
}
