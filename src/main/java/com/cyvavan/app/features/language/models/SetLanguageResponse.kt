package com.cyvavan.app.features.language.models

import com.squareup.moshi.Json

/**
 * Set Language Response
 * *** WARNING *** Uses the keyword "cast" instead of case in the JSON
 *
 * @property status
 */
data class SetLanguageResponse(
    @Json(name = "cast") val status: String
)
