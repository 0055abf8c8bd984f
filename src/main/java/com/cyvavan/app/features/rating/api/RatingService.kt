/*
 * Retrofit interface for one endpoint: a GET reads whether voting is allowed and a POST sends a
 * vote, both passing the key as a query parameter and returning a deferred HTTP response.
 */
package com.cyvavan.app.features.rating.api

import kotlinx.coroutines.Deferred as AsyncResult
import retrofit2.Response as ApiResponse
import androidx.annotation.Keep
import com.squareup.moshi.Json
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RatingService {

    companion object {
        private const val KEY = "apiKey"
        private const val RATING_ENDPOINT = "api/v1/rating"
    }

    @GET(RATING_ENDPOINT)
    fun rating(
        @Query(KEY) key: String
    ): AsyncResult<ApiResponse<Response>>

    @POST(RATING_ENDPOINT)
    fun vote(
        @Query(KEY) key: String,
        @Body payload: Payload
    ): AsyncResult<ApiResponse<Response>>

    /**
     * Reply body for both calls, read from the JSON field named by CAN_VOTE; Keep stops shrinking
     * from stripping it.
     */
    @Keep
    data class Response(
        @Json(name = Response.CAN_VOTE) val canVote: Boolean
    ) {
        companion object {
            internal const val CAN_VOTE = "can_vote"
        }
    }

    /**
     * Request body for the POST, written with the vote flag under DID_VOTE.
     */
    @Keep
    data class Payload(
        @Json(name = Payload.DID_VOTE) val didVote: Boolean
    ) {
        companion object {
            internal const val DID_VOTE = "did_vote"
        }
    }
}
