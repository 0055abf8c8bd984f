/*
 * Holds login screen state by wrapping the user and report APIs in RxJava streams and keeping the
 * login result and user status in memory after their first success. It also publishes a loading
 * flag and the current language. login and sendDeviceInfo push true to the loading flag, and
 * failures of login and userStatus push false.
 */
package app.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.UserApi
import app.api2.ReportApiClient
import app.preferences.UserPreferences
import com.cyvavan.app.features.language.models.Language
import com.cyvavan.app.models.user.UserAuthorizeResponse
import com.cyvavan.app.models.user.UserStatusObjectResponse
import com.cyvavan.app.models.user.UserStatusResponse
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class LoginViewModel(
        private val usersDao: UserApi,
        private val serviceDao: ReportApiClient,
        private val userPreferences: UserPreferences
) : ViewModel() {

    data class LoginData(
            val apiKey: String?,
            val userId: String?
    )

    /**
     * Replays only the latest value to each new subscriber and holds none before the first onNext,
     * so loading() emits nothing until a request starts.
     */
    private val loadingState: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Read from preferences once at construction, so later changes show only after updateLanguage
     * runs.
     */
    private val languageState = MutableLiveData(Language(userPreferences.getLanguage2()))
    /**
     * Null until a login succeeds, then kept for the life of this view model.
     */
    private var loginData: LoginData? = null
    private var userStatus: UserStatusResponse? = null
    fun getLanguage(): LiveData<Language> = languageState

    // Reuses the cached login data when present, otherwise logs in and caches the result.
    fun login(user: HashMap<String, String>): Single<LoginData> {
        loadingState.onNext(true)
        // The cache is checked when login is called, not on subscription, so two calls made before
        // the first success both reach usersDao.
        return loginData?.let { Single.just(it) } ?: usersDao.login2(user).map(this::toLoginData).doOnSuccess(this::storeLoginData).doOnError(this::onLoginError)
    }

    private fun toLoginData(it: UserAuthorizeResponse): LoginData {
        return LoginData(
                it.key,
                it.user.id
        )
    }

    private fun storeLoginData(r: LoginData) {
        loginData = r
    }

    private fun onLoginError(e: Throwable) {
        loadingState.onNext(false)
    }

    fun sendDeviceInfo(deviceName: String, osVersion: String, otgAvailable: Boolean): Completable {
        loadingState.onNext(true)
        return serviceDao.sendDeviceInfo2(deviceName, osVersion, otgAvailable)
    }

    fun loading(): Observable<Boolean> {
        return loadingState
    }

    // Reuses the cached user status when present, otherwise fetches and caches it.
    fun userStatus(key: String): Single<UserStatusResponse> {
        // Same cache timing as login, but this path does not touch the loading flag when it
        // starts.
        return userStatus?.let { Single.just(it) }
                ?: usersDao.getUserStatus(key).map(this::toUserStatus)
                        .doOnSuccess(this::storeUserStatus)
                        .doOnError(this::onUserStatusError)
    }

    private fun toUserStatus(it: UserStatusObjectResponse) = it.data

    private fun storeUserStatus(s: UserStatusResponse) {
        userStatus = s
    }

    private fun onUserStatusError(e: Throwable) {
        loadingState.onNext(false)
    }

    fun updateLanguage() {
        // Setting value goes through LiveData.setValue, which must run on the main thread.
        languageState.value = Language(userPreferences.getLanguage2())
    }
}
