/*
 * Removes the trial and recommend-update dismissal flags from the private
 * "application_preferences" file, each in its own edit, so any code that reads those keys then
 * finds them unset.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.cyvavan.app.App

class ApplicationPreferences(application: App) {
    private val prefsName = "application_preferences"
    private val trialDismissedKey = "trial_dismissed"
    private val recommendUpdateDismissedKey = "recommend_update_dismissed"
    private val preferences: SharedPreferences = application.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    /**
     * Removing a key that is missing is ignored, so repeated calls leave the same result.
     */
    fun resetDismissed() {
        preferences.edit {
            remove(trialDismissedKey)
        }
        preferences.edit {
            remove(recommendUpdateDismissedKey)
        }
    }

    companion object {
        private val firstUseKey = "first_use"
    }
}
