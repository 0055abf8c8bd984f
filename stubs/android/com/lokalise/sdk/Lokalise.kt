// Stand-in for the Lokalise Android SDK, which Maven Central does not serve; written for this
// project. No translation server is reached: the app's own string resources are used as they are.
package com.lokalise.sdk

import android.content.Context
import java.util.Locale

object Lokalise {
    private var appContext: Context? = null
    private var preRelease = false

    /** Keeps the application context; the token and project id are not used without a server. */
    @JvmStatic
    fun init(context: Context, sdkToken: String, projectId: String) {
        appContext = context.applicationContext ?: context
    }

    @JvmStatic
    fun setPreRelease(preRelease: Boolean) {
        this.preRelease = preRelease
    }

    /** Nothing to fetch in this build. */
    @JvmStatic
    fun updateTranslations() {}

    /** Makes [language] (a code such as "de" or "pt-BR") the default locale and the app resources' locale. */
    @JvmStatic
    fun setLocale(language: String?) {
        if (language.isNullOrBlank()) return
        val locale = Locale.forLanguageTag(language.replace('_', '-'))
        Locale.setDefault(locale)
        val res = appContext?.resources ?: return
        val config = android.content.res.Configuration(res.configuration)
        config.setLocale(locale)
        @Suppress("DEPRECATION")
        res.updateConfiguration(config, res.displayMetrics)
    }
}
