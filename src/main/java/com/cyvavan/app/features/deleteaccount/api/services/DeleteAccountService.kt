/*
 * Retrofit definition of the account-deletion endpoint: a POST that carries the password in the
 * request body and the API key as a query parameter, returned as a Deferred the caller awaits.
 */
package com.cyvavan.app.features.deleteaccount.api.services

import androidx.annotation.Keep
import kotlinx.coroutines.Deferred as AwaitableResult
import retrofit2.Response as ApiResponse
import com.cyvavan.app.features.deleteaccount.models.DeleteAccountResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

internal interface DeleteAccountService {

    @POST("/api/v1/company/delete")
    fun delete(
        @Body payload: DeleteAccountService.Payload,
        @Query("apiKey") key: String
    ): AwaitableResult<ApiResponse<DeleteAccountResponse>>

    @Keep
    data class Payload(
        val password: String
    )
}
