/*
 * Declares the Retrofit POST that fetches a driver's activities. The driverId fills the path, the
 * ActivityRequest goes as the body and the token goes as apiKey. Call here is the coroutine
 * Deferred, which yields a retrofit2 Response.
 */
package com.cyvavan.app.api

import retrofit2.Response as ApiResponse
import com.cyvavan.app.models.activitygraph.activity.ActivitiesModel
import com.cyvavan.app.models.activitygraph.activity.ActivityRequest
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import kotlinx.coroutines.Deferred as Call

interface ActivityDataService {
    @POST("api/v2/driver/{driverId}/activities")
    fun getActivityListAsync(
        @Header("X-TCH-APP-PLATFORM") platform : String = "android",
        @Header("X-TCH-APP-VERSION") tchVersion : Int = 296,
        @Body body : ActivityRequest,
        @Path("driverId") driverId: Int,
        @Query("apiKey") token : String
        ): Call<ApiResponse<ActivitiesModel>>
}
