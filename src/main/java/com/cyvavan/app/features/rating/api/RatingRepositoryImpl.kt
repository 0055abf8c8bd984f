/*
 * Implements both rating calls by passing the stored key to the service, awaiting the deferred
 * HTTP result and turning error replies or thrown errors into a failure response rather than an
 * exception.
 */
package com.cyvavan.app.features.rating.api

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import kotlin.coroutines.cancellation.CancellationException

class RatingRepositoryImpl(
    private val key: String,
    private val ratingService: RatingService
) : RatingRepository {
    override suspend fun rating(): Response<RatingService.Response, Failure> {
        return try {
            ratingService.rating(key).await().getBodyOrFailure(
                Failure(Failure.Kind.UNEXPECTED, null)
            )
        } catch (t: CancellationException) {
            // Cancellation must be rethrown so the coroutine actually stops; the broader Throwable
            // catch below would otherwise swallow it.
            throw t
        } catch (t: Throwable) {
            // Any other error, such as a network fault, becomes a response with no data and the
            // failure that getFailure derives from it.
            Response(data = null, failure = t.getFailure())
        }
    }

    override suspend fun vote(didVote: Boolean): Response<RatingService.Response, Failure> {
        val payload = RatingService.Payload(didVote)
        return try {
            ratingService.vote(key, payload).await().getBodyOrFailure(
                Failure(Failure.Kind.UNEXPECTED, null)
            )
        } catch (t: CancellationException) {
            throw t
        } catch (t: Throwable) {
            Response(data = null, failure = t.getFailure())
        }
    }
}
