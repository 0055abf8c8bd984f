/*
 * Two RxJava POSTs under the upload path, both with apiKey in the query: one sends a string map
 * body, the other queries status.
 */
package com.cyvavan.app.api

import com.cyvavan.app.models.upload.UploadDDDResponse
import com.cyvavan.app.models.upload.UploadDDDStatusResponse
import java.util.HashMap
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface DDDUploadService {

    @POST("api/v1/upload")
    fun sendFile(@Query("apiKey") apiKey: String, @Body file: HashMap<String, String>): Observable<UploadDDDResponse>
    /**
     * The status body is a map with Int values, unlike the String-valued map that sendFile posts.
     */
    @POST("api/v1/upload/status")
    fun analyzeStatus(@Query("apiKey") apiKey: String, @Body uploadId: Map<String, Int>): Observable<UploadDDDStatusResponse>


}
