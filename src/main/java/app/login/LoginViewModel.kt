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
import id.a_2
import kc.b_2
import kc.j_2
import kc.p_2

class LoginViewModel(
        private val usersDao: UserApi,
        private val serviceDao: ReportApiClient,
        private val userPreferences: UserPreferences
) : ViewModel() {

    data class LoginData(
            val apiKey: String?,
            val userId: String?
    )

    private val loadingState: a_2<Boolean> = a_2.Y()
    /**
     * Read once at construction; updateLanguage re-reads the stored preference.
     */
    private val languageState = MutableLiveData(Language(userPreferences.getLanguage2()))
    private var loginData: LoginData? = null
    private var userStatus: UserStatusResponse? = null
    /**
     * Read-only view, so observers cannot change the language themselves.
     */
    val language: LiveData<Language> = languageState

    // Reuses the cached login data when present, otherwise logs in and caches the result.
    fun login(user: HashMap<String, String>): p_2<LoginData> {
        // Set even when cached data is returned, and nothing here clears it on success.
        loadingState.a(true)
        return loginData?.let { p_2.f(it) } ?: usersDao.login(user).g(this::toLoginData).d(this::storeLoginData).c(this::onLoginError)
    }

    private fun toLoginData(it: UserAuthorizeResponse): LoginData {
        return LoginData(
                it.key,
                it.user.id
        )
    }

    private fun storeLoginData(r: LoginData) {
        // After this, later logins return the stored data whatever credentials are passed.
        loginData = r
    }

    /**
     * Only the error paths here reset the loading flag.
     */
    private fun onLoginError(e: Throwable) {
        loadingState.a(false)
    }

    fun registerDevice(deviceName: String, osVersion: String, otgAvailable: Boolean): b_2 {
        loadingState.a(true)
        return serviceDao.sendDeviceInfo2(deviceName, osVersion, otgAvailable)
    }

    fun loading(): j_2<Boolean> {
        return loadingState
    }

    // Reuses the cached user status when present, otherwise fetches and caches it.
    fun fetchUserStatus(key: String): p_2<UserStatusResponse> {
        // The cache ignores key: after one success, any key returns the first status.
        return userStatus?.let { p_2.f(it) }
                ?: usersDao.getUserStatus(key).g(this::toUserStatus)
                        .d(this::storeUserStatus)
                        .c(this::onUserStatusError)
    }

    private fun toUserStatus(it: UserStatusObjectResponse) = it.data

    private fun storeUserStatus(s: UserStatusResponse) {
        userStatus = s
    }

    private fun onUserStatusError(e: Throwable) {
        loadingState.a(false)
    }

    fun updateLanguage() {
        languageState.value = Language(userPreferences.getLanguage2())
    }
}
