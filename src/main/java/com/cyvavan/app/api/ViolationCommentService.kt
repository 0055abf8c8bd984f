/*
 * Updates the comments on a violation named by hashId through one coroutine POST. All values
 * travel in the query string and the request has no body. The Deferred aliased as Call yields a
 * Response wrapping CommentUpdate.
 */
package com.cyvavan.app.api

import retrofit2.Response as ApiResponse
import com.cyvavan.app.models.activitygraph.comments.CommentUpdate
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import kotlinx.coroutines.Deferred as Call

interface ViolationCommentService {
    /**
     * Both comment parameters are nullable, and Retrofit leaves out a null query parameter, so a
     * caller can send just one comment.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/v1/driver/violation-comment")
    fun updateCommentAsync(@Query("hashId") hashId: String,
                           @Query("driverComment") driverComment: String?,
                           @Query("managerComment") managerComment: String?,
                           @Query("apiKey") token: String
    ): Call<ApiResponse<CommentUpdate>>
}
