/*
 * Wraps account and session calls on one per-instance RxJava client without setting a scheduler.
 * Two of the calls are narrowed to a single string field of their response, and the others pass
 * the service's stream through unchanged.
 */
package app.api

import app.network.RetrofitFactory
import com.cyvavan.app.App
import com.cyvavan.app.api.UserService
import com.cyvavan.app.models.user.ResetPasswordResponse
import com.cyvavan.app.models.user.TermsOfServiceResponse
import com.cyvavan.app.models.user.UserStatusObjectResponse
import io.reactivex.Completable
import io.reactivex.Single
import java.util.HashMap

class UserApi {

    private val retrofit = RetrofitFactory.builder().baseUrl(App.instance.networkModule).build().rxJava()

    private fun extractResetStatus(it: ResetPasswordResponse) = it.status
    private fun extractTermsHtml(it: TermsOfServiceResponse) = it.html


    fun getUserStatus(apiKey: String): Single<UserStatusObjectResponse> = retrofit.create(UserService::class.java).userStatus(apiKey)

    /**
     * The credentials map is forwarded as given, with a fixed string literal as the second
     * argument, the same literal that resetPassword2 and getTermsOfService2 send.
     */
    fun login2(credentials: HashMap<String, String>) = retrofit.create(UserService::class.java).login(credentials, "tachocloud")

    fun logout2(key: String) : Completable = retrofit.create(UserService::class.java).logout(key)

    fun removeToken2(token: HashMap<String, String>) : Completable = retrofit.create(UserService::class.java).removeToken(token)

    fun resetPassword2(email: String): Single<String> =
            retrofit.create(UserService::class.java).resetPassword(email, "tachocloud").map(::extractResetStatus)

    fun getTermsOfService2(lang: String): Single<String> =
            retrofit.create(UserService::class.java).getTermsOfService(lang, "tachocloud").map(::extractTermsHtml)
}
