// Stand-in for the app's server, written for this project: the language endpoint of StubServer
// (LanguageService): the user's chosen language, which user/status then reports.
package stubs.server

import com.google.gson.JsonObject

/** The interface languages the server offers; the app's language list holds the same codes. */
private val SUPPORTED_LANGUAGES = setOf(
    "en", "es", "fi", "fr", "hr", "hu", "it", "lt", "lv", "pl",
    "ro", "ru", "tr", "sl", "pt", "et", "nl", "no", "de", "sr"
)

fun Routes.languageRoutes(store: StubStore) {

    // Query apiKey, body {language} -> SetLanguageResponse {"cast": status} ("cast" is the field name
    // the app reads). The code is kept in the user's own status, so user/status answers with it.
    post("api/v1/user/language") { req ->
        val language = req.body.str("language")?.trim()?.lowercase().orEmpty()
        if (language.isEmpty()) return@post fail(400, "language is required")
        if (language !in SUPPORTED_LANGUAGES) return@post fail(422, "Unsupported language $language")
        val status = req.user.objAt("status") ?: JsonObject().also { req.user.add("status", it) }
        status.addProperty("language", language)
        ok(obj("cast" to "success"))
    }
}
