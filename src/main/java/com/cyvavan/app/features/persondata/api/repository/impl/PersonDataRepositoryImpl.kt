/*
 * Implements the repository by calling the Retrofit service, awaiting its Deferred result and
 * turning it into a Response. Both methods share one shape: a completed exchange goes through
 * getBodyOrFailure with an UNEXPECTED Failure as its fallback, and a thrown error is mapped by
 * getFailure into a Response with a null body.
 */
package com.cyvavan.app.features.persondata.api.repository.impl

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import com.cyvavan.app.features.persondata.api.repository.PersonDataRepository
import com.cyvavan.app.features.persondata.api.services.PersonDataService
import com.cyvavan.app.features.persondata.models.PersonDataResponse
import kotlin.coroutines.cancellation.CancellationException

class PersonDataRepositoryImpl (
        private val personDataService: PersonDataService
): PersonDataRepository {

    override suspend fun getPersonData(key: String): Response<PersonDataResponse, Failure> {
        // Any throwable from creating or awaiting the call, other than cancellation, becomes a
        // Failure, so callers never see another exception from here.
        return try {
            personDataService.getPersonDataAsync(key)
                    .await()
                    .getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        } catch (throwable: CancellationException) {
            // Cancellation is rethrown so that it keeps propagating through the coroutine. Without
            // this clause, the Throwable catch below would swallow it and report a cancelled
            // request as a Failure.
            throw throwable
        } catch (throwable: Throwable) {
            Response<PersonDataResponse, Failure>(null, throwable.getFailure())
        }
    }

    override suspend fun postPersonData(
            key: String,
            name: String,
            address: String,
            phone: String,
            email: String,
            country: String
    ): Response<PersonDataResponse, Failure> {
        return try {
            // The form fields are wrapped into the Payload body positionally, so they must follow
            // its constructor order: name, address, phone, email, country.
            personDataService.postPersonDataAsync(
                    key,
                    PersonDataService.Payload(name, address, phone, email, country)
            )
                    .await()
                    .getBodyOrFailure((Failure(Failure.Kind.UNEXPECTED, null)))

        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            // This is the same mapping as in getPersonData, with the type arguments inferred from
            // the return type.
            Response(null, throwable.getFailure())

        }
    }


}
