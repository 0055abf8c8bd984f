/*
 * Lazy initializer for file preferences, valid only once App.onCreate has built the components.
 */
package com.cyvavan.app

import app.preferences.FilePreferences

internal object FilePreferencesLazy : () -> FilePreferences {
    override fun invoke(): FilePreferences {
        return App
            .instance
            .filePreferencesComponent
            .filePreferences()
    }
}
