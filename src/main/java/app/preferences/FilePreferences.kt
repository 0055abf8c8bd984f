/*
 * Keeps upload values in the private "file_preferences" file: putValue writes a string under any
 * key, and clearUploadState removes the name, date and failure keys in three separate edits.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.cyvavan.app.App

class FilePreferences(application: App) {
    private val prefsName = "file_preferences"
    private val fileNameKey = "file_name"
    private val uploadFailedKey = "file_upload_failed"
    private val uploadDateKey = "file_upload_date"
    private val preferences: SharedPreferences = application.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    fun clearUploadState() {
        preferences.edit { remove(fileNameKey) }
        preferences.edit { remove(uploadDateKey) }
        preferences.edit{ remove(uploadFailedKey) }
    }

    /**
     * The key is not limited to the three upload keys, so other keys written here outlive
     * clearUploadState.
     */
    fun putValue(key : String, value : String) {
        preferences.edit {putString(key, value) }
    }
}
