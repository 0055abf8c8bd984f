/*
 * Describes the two HTTP endpoints of the confirmation step. Each call returns a Deferred holding
 * the raw HTTP response, which the repository awaits and unwraps.
 */
package com.cyvavan.app.features.register.confirm.api.services

import androidx.annotation.Keep
import com.cyvavan.app.features.register.confirm.models.ConfirmResponse
import com.cyvavan.app.features.register.confirm.models.SetPasswordResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response as ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ConfirmService {

    /**
     * The parameter named type fills the {hash} placeholder in the path.
     */
    @GET("api/v1/user/information/{hash}")
    fun confirmData(@Path("hash") type:String): Deferred<ApiResponse<ConfirmResponse>>


    @POST("api/v1/set-password")
    fun setPassword(@Body setPasswordPayload: SetPasswordPayload): Deferred<ApiResponse<SetPasswordResponse>>


    @Keep
    data class SetPasswordPayload(
        val password: String,
        val password_confirmation: String,
        val hash: String
    )
}
