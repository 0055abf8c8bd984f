package com.cyvavan.app.features.language.api

import com.cyvavan.app.features.language.models.Language

/**
 * Supplies the languages the user can pick and the one currently chosen.
 */
interface LanguageProvider {

    val currentLanguage: Language

    val languages: List<Language>
}
