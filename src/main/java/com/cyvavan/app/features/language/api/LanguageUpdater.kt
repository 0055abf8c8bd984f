/*
 * Contract for changing the language remotely through a suspending call returning a response or
 * failure, and locally on the device.
 */
package com.cyvavan.app.features.language.api

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.features.language.models.SetLanguageResponse

interface LanguageUpdater {

    suspend fun setLanguage(code: String) : Response<SetLanguageResponse, Failure>
    fun setLocalLanguage(code: String)
}
