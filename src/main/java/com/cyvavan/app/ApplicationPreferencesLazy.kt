/*
 * Lazy-delegate initializer returning the repository from App.instance's component; it fails if
 * called before App.onCreate runs.
 */
package com.cyvavan.app

import app.preferences.ApplicationPreferences

internal object ApplicationPreferencesLazy : () -> ApplicationPreferences {
    override fun invoke(): ApplicationPreferences {
        return App
            .instance
            .applicationPreferencesComponent
            .provideRepository()
    }
}
