/*
 * Stores a last-shown date and a last-shown version code in the private "update_preferences" file.
 * Each getter returns 0 until its setter has run, and each setter applies its own edit, so the two
 * values can be updated independently.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.cyvavan.app.App

class UpdatePreferences(application: App) {
    private val prefsName = "update_preferences"
    private val lastShownDateKey = "last_shown_date_ms"
    private val lastShownVersionKey = "last_shown_version_code"

    private val preferences: SharedPreferences = application.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    /**
     * A stored value of 0 cannot be told apart from one that was never set.
     */
    fun getLastShownDate(): Long = preferences.getLong(lastShownDateKey, 0L)
    fun getLastShownVersionCode(): Int = preferences.getInt(lastShownVersionKey, 0)

    fun setLastShownDate(value: Long) {
        preferences.edit { putLong(lastShownDateKey, value) }
    }

    fun setLastShownVersionCode(value: Int) {
        preferences.edit { putInt(lastShownVersionKey, value) }
    }

}
