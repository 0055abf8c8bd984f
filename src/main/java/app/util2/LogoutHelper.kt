package app.util2

import android.content.Context
import android.content.Intent
import app.api.UserApi
import app.preferences.ApplicationPreferences
import app.preferences.FilePreferences
import app.preferences.UserPreferences
import com.cyvavan.app.ui.login.LoginActivity
import io.reactivex.schedulers.Schedulers

/**
 * Ends the session: tells the server (whatever its answer), clears the user's stored data
 * (keeping the language), the upload state and the dismissed prompts, then opens the login
 * screen as a new task. Without a context only the stores are cleared.
 */
object LogoutHelper {

    fun logout(
        context: Context?,
        userPreferences: UserPreferences,
        filePreferences: FilePreferences,
        applicationPreferences: ApplicationPreferences
    ) {
        UserApi().logout2(userPreferences.getApiKey()).subscribeOn(Schedulers.io()).onErrorComplete().subscribe()
        userPreferences.resetPreferences()
        filePreferences.clearUploadState()
        applicationPreferences.resetDismissed()
        context?.startActivity(Intent(context, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }
}
