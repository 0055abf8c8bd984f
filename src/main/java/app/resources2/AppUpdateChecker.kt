/*
 * Decides whether to offer a flexible Play in-app update, combining Play Core update info with the
 * last prompt date and version code kept in UpdatePreferences. isUpdateNeeded applies the Play
 * conditions first and then the local throttle in shouldPrompt. The throttle only works if callers
 * record each prompt through saveCheckState.
 */
package app.resources2

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.cyvavan.app.App
import java.util.Calendar
import app.preferences.UpdatePreferences

/** Checks whether an update is needed.  */
class AppUpdateChecker(application: App) {
    val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(application)
    private val updatePreferences: UpdatePreferences = UpdatePreferences(application)
    var flexibleUpdateStarted: Boolean = false
    var updateDownloaded: Boolean = false

    /**
     * Returns true if the specified update information describes an update that should be checked
     * for an update.
     * @param appUpdateInfo represents the app's update availability.
     * @return whether the update is needed
     */
    fun isUpdateNeeded(appUpdateInfo: AppUpdateInfo): Boolean {
        return appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                && (appUpdateInfo.clientVersionStalenessDays() ?: -1) >= 5
                && shouldPrompt(appUpdateInfo.availableVersionCode())
    }

    fun saveCheckState(currentDateTimeMillis: Long, versionCode: Int) {
        updatePreferences.setLastShownDate(currentDateTimeMillis)
        updatePreferences.setLastShownVersionCode(versionCode)
    }

    private fun shouldPrompt(receivedVersionCode: Int): Boolean {
        // The update passes if its version is higher than the last one shown, or if the last
        // prompt was long enough ago, even for the same version.
        return isNewerVersion(receivedVersionCode) || isCheckDue
    }

    private fun isNewerVersion(receivedVersionCode: Int): Boolean {
        val lastShownVersionCode = updatePreferences.getLastShownVersionCode()
        return (receivedVersionCode > lastShownVersionCode)
    }

    private val isCheckDue: Boolean
        get() {
            val now = Calendar.getInstance()
            // 100 days in milliseconds
            return (now.timeInMillis - updatePreferences.getLastShownDate() > 8640000000L)
        }

    companion object
}
