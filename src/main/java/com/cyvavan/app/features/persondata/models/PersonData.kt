/*
 * Holds a person's nullable contact fields; Moshi reads the phone from JSON key phone_nr.
 */
package com.cyvavan.app.features.persondata.models

import com.squareup.moshi.Json

data class PersonData(
    val name: String?,
    val address: String?,
    val email: String?,
    val country: String?,
    @Json(name = "phone_nr") val phone: String?
)
