/*
 * Holds the contact fields read from the contacts response.
 */
package com.cyvavan.app.features.profile.api

data class Contacts(val showContacts:Int, val contactPhone: String?, val contactEmail: String?) {
    companion object {
        /**
         * Builds a new instance with a fixed phone and email on each call.
         */
        fun tch(): Contacts {
            return Contacts(
                1,
                "+000 00000000",
                "noreply@mail.example"
            )
        }
    }
}
