/*
 * Lists the language codes the app supports and maps each code to its display name from string
 * resources.
 */
package app.util2

import com.tachocloud.app.R
import android.content.Context

/**
 * Holds the same 20 codes as the pattern table in DateUtils2 and the when below, so a new language
 * needs all three.
 */
private val SUPPORTED_LANGUAGES = arrayOf(
        "en", "es", "fi", "fr", "hr", "hu",
        "it", "lt", "lv", "pl", "ro", "ru", "tr", "sl", "pt", "et", "nl", "no", "de",
        "sr"
)

fun getSupportedLanguages(): Array<String> {
    // Returns the array itself, not a copy, so a caller writing into it changes the list for every
    // later caller.
    return SUPPORTED_LANGUAGES
}

fun String.getLanguageName(activity: Context): String {
    // Any code not listed here falls through to the English name.
    return when (this) {
        "de" -> activity.getString(R.string.german)
        "en" -> activity.getString(R.string.en_lang)
        "es" -> activity.getString(R.string.es_lang)
        "et" -> activity.getString(R.string.et_lang)
        "fi" -> activity.getString(R.string.fi_lang)
        "fr" -> activity.getString(R.string.fr_lang)
        "hr" -> activity.getString(R.string.hr_lang)
        "hu" -> activity.getString(R.string.hu_lang)
        "it" -> activity.getString(R.string.it_lang)
        "lt" -> activity.getString(R.string.lt_lang)
        "lv" -> activity.getString(R.string.lv_lang)
        "nl" -> activity.getString(R.string.nl_lang)
        "no" -> activity.getString(R.string.norwegian)
        "pl" -> activity.getString(R.string.pl_lang)
        "pt" -> activity.getString(R.string.pt_lang)
        "ro" -> activity.getString(R.string.ro_lang)
        "ru" -> activity.getString(R.string.ru_lang)
        "sl" -> activity.getString(R.string.sl_lang)
        "sr" -> activity.getString(R.string.sr_lang)
        "tr" -> activity.getString(R.string.tr_lang)
        else -> activity.getString(R.string.en_lang)
    }
}
