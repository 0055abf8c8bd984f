/*
 * Returns FilePreferences from the application's file preferences component; LoginFragment reads
 * it lazily.
 */
package com.cyvavan.app.ui.login

import com.cyvavan.app.App
import app.preferences.FilePreferences

internal object UserRepositoryProvider : () -> FilePreferences {
    override fun invoke(): FilePreferences {
        return App.instance.filePreferencesComponent.filePreferences()
    }
}
