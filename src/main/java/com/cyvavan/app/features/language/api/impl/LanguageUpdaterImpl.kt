/*
 * Implements the language change in two separate steps. The remote step sends the code with the
 * stored key and turns the result into a Response. The local step updates preferences, the
 * Lokalise locale and the country data.
 */
package com.cyvavan.app.features.language.api.impl

import com.lokalise.sdk.Lokalise
import com.cyvavan.app.api.LanguageService
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import com.cyvavan.app.features.language.api.LanguageUpdater
import com.cyvavan.app.features.language.models.Language
import com.cyvavan.app.features.language.models.SetLanguageResponse
import app.preferences.UserPreferences
import app.util2.CountryData
import kotlin.coroutines.cancellation.CancellationException

class LanguageUpdaterImpl(private val languageService: LanguageService,
                          private val userPreferences: UserPreferences,
                          private val key: String
                          ) : LanguageUpdater {

    override suspend fun setLanguage(code: String) = try {
        languageService.setLanguageAsync(LanguageService.LanguagePayload(code), key)
            .await()
            .getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Response(null, e.getFailure())
    }

    override fun setLocalLanguage(code: String) {
        userPreferences.setLanguage(code)
        Lokalise.setLocale(code)
        CountryData.reloadCountries()
    }
}
