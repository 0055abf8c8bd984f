/*
 * Exposes the current language and the available languages as Language objects, built afresh on
 * every read from the stored preference and the injected code list.
 */
package com.cyvavan.app.features.language.api.impl

import app.preferences.UserPreferences
import com.cyvavan.app.features.language.api.LanguageProvider
import com.cyvavan.app.features.language.models.Language

class LanguageProviderImpl(private val codes: List<String>,
                           private val userPreferences: UserPreferences
                           ) : LanguageProvider {

    override val currentLanguage: Language get() = Language(userPreferences.getLanguage2())

    override val languages: List<Language> get() = codes.map(::Language)
}
