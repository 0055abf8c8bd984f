/*
 * Declares the Retrofit endpoints for a driver's activity: a paged read bounded by dateFrom and
 * dateTo, a posted activity request, and a comment keyed by hash. Each call takes apiKey as a
 * query parameter and returns an RxJava Observable, and Retrofit builds the implementation.
 */
package com.cyvavan.app.api

import com.cyvavan.app.models.activities.ActivitiesModel
import com.cyvavan.app.models.activities.ActivityRequest
import com.cyvavan.app.models.activity.ActivityResponse
import com.cyvavan.app.models.activity.CommentUpdate

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ActivityService {
	/**
	 * The start and limit parameters page the results inside the dateFrom to dateTo range.
	 */
	@GET("api/v1/drivers/{driverId}/activity")
	fun getActivity(
		@Path("driverId") driverId: Int,
		@Query("dateFrom") dateFrom: Long,
		@Query("dateTo")dateTo: Long,
		@Query("start") startIndex: Int,
		@Query("limit") limit: Int,
		@Query("apiKey")apiKey: String
	): Observable<ActivityResponse>

	@POST("api/v2/driver/{driverId}/activities")
	fun activity(
		@Body request: ActivityRequest,
		@Path("driverId") driverId: Int,
		@Query("apiKey") apiKey: String
	): Observable<ActivitiesModel>

	/**
	 * The comment text goes in the query string, and the request has no body parameter.
	 */
	@Headers("Content-Type: application/json")
	@POST("api/v1/user/activity-comments/{hash}")
	fun comment(
		@Path("hash") hash: String,
		@Query("text") text: String,
		@Query("apiKey") apiKey: String
	): Observable<CommentUpdate>

}
