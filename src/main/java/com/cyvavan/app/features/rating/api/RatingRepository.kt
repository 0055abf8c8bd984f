/*
 * Suspend calls to read whether voting is allowed and to submit a vote, each yielding data or a
 * failure.
 */
package com.cyvavan.app.features.rating.api

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response

interface RatingRepository {
    suspend fun rating(): Response<RatingService.Response, Failure>
    suspend fun vote(didVote: Boolean): Response<RatingService.Response, Failure>
}
