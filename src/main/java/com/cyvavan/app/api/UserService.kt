/*
 * Declares the account lifecycle endpoints: login, registration, password reset, terms, status,
 * logout, push tokens, notifications, error and device reports, and language. Login, terms, reset,
 * device info and register identify the app by appName, while the other session calls pass apiKey.
 * The push-token endpoints carry neither and send only their body maps. Single gives one parsed
 * reply, Observable a parsed stream, and Completable only success or failure.
 */
package com.cyvavan.app.api

import com.cyvavan.app.models.PushTokenResponse
import com.cyvavan.app.models.notifications.NotificationResponse
import com.cyvavan.app.models.user.RegisterUserResponse
import com.cyvavan.app.models.user.ResetPasswordResponse
import com.cyvavan.app.models.user.TermsOfServiceResponse
import com.cyvavan.app.models.user.UserAuthorizeResponse
import com.cyvavan.app.models.user.UserStatusObjectResponse
import java.util.HashMap
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface UserService {

    /**
     * Credentials travel in the body map as string pairs; appName is a query parameter, not an
     * entry in the map.
     */
    @POST("api/v1/user/authorize")
    fun login(@Body authorizePayload : HashMap<String, String>, @Query("appName") appName: String) : Single<UserAuthorizeResponse>

    @GET("api/v1/user/status")
    fun userStatus(@Query("apiKey") apiKey: String) : Single<UserStatusObjectResponse>

    @GET("api/v1/user/terms-of-use/{language}")
    fun getTermsOfService(@Path("language") language: String, @Query("appName") appName: String) : Single<TermsOfServiceResponse>

    @POST("api/v1/user/reset-password")
    fun resetPassword(@Query("email") email: String, @Query("appName") appName: String) : Single<ResetPasswordResponse>

    /**
     * All four values, including the otgAvailable boolean, go in the query string; there is no
     * body.
     */
    @POST("api/v1/service/stats/otg")
    fun sendDeviceInfo(  @Query("deviceName") deviceName: String, @Query("osVersion") osVersion: String, @Query("otgAvailable") otgAccess : Boolean,@Query("appName") appName: String) : Completable

    @GET("api/v1/user/logout")
    fun logout(@Query("apiKey") apiKey: String) : Completable

    /**
     * cardLog is nullable, and Retrofit drops a null query parameter, so a report without debug
     * data omits debug_data entirely.
     */
    @POST("api/v1/service/error/report")
    fun reportError(@Query("apiKey") apiKey: String,
                    @Query("type") type: String,
                    @Query("code") code: String,
                    @Query("body") body: String,
                    @Query("debug_data") cardLog: String?
    ) : Completable

    /**
     * userType fills the path segment, and rulesAccepted is sent as rules=true or rules=false.
     */
    @POST("api/v1/user/register/{type}")
    fun register(@Body registrationPayload : HashMap<String, String>, @Path("type") userType: String, @Query("rules") rulesAccepted: Boolean) : Observable<RegisterUserResponse>

    @POST("api/v1/user/push-token")
    fun pushToken(@Body registrationPayload : HashMap<String, String>) : Observable<PushTokenResponse>

    @POST("api/v1/user/remove-token")
    fun removeToken(@Body registrationPayload : HashMap<String, String>) : Completable

    @GET("api/v1/user/notifications")
    fun notifications(@Query("apiKey") apiKey: String): Observable<NotificationResponse>

    /**
     * Overloads the GET above by adding id. It is sent as a POST and returns no body.
     */
    @POST("api/v1/user/notifications")
    fun notifications(@Query("apiKey") apiKey: String, @Query("id") id: Int): Completable

    /**
     * Same URL as LanguageService.setLanguageAsync, but with a plain map body and a Completable
     * result, so the caller sees no response data.
     */
    @POST("api/v1/user/language")
    fun setLanguage(@Body lang: Map<String, String>, @Query("apiKey") token: String): Completable
}
