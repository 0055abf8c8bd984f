/*
 * Holds the App instance and exposes it read-only through application.
 */
package app.di

import com.cyvavan.app.App

class ApplicationHolder(private var mApplication: App) {
    val application: App
        get() = mApplication
}
