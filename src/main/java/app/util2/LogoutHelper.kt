package app.util2

import android.content.Context
import android.content.Intent
import app.preferences.ApplicationPreferences
import app.preferences.FilePreferences
import app.preferences.UserPreferences
import com.cyvavan.app.ui.login.LoginActivity

/**
 * Ends the session on this device: clears the user's stored data (keeping the language), the
 * upload state and the dismissed prompts, then opens the login screen as a new task. Without a
 * context only the stores are cleared.
 */
object LogoutHelper {

    fun logout(
        context: Context?,
        userPreferences: UserPreferences,
        filePreferences: FilePreferences,
        applicationPreferences: ApplicationPreferences
    ) {
        userPreferences.resetPreferences()
        filePreferences.clearUploadState()
        applicationPreferences.resetDismissed()
        context?.startActivity(Intent(context, LoginActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }
}
