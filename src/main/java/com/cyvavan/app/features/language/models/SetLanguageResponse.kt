package com.cyvavan.app.features.language.models

import com.google.gson.annotations.SerializedName

/**
 * Set Language Response
 * *** WARNING *** Uses the keyword "cast" instead of case in the JSON
 *
 * @property status
 */
data class SetLanguageResponse(
    @SerializedName("cast") val status: String
)
