// Stand-in for the Lokalise Android SDK, which Maven Central does not serve; written for this
// project. Without downloaded translations the base context already gives the app's own strings.
package com.lokalise.sdk

import android.content.Context

object LokaliseContextWrapper {
    @JvmStatic
    fun wrap(base: Context): Context = base
}
