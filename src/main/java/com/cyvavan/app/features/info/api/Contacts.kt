/*
 * Contacts payload with an Int show flag plus optional phone and email.
 */
package com.cyvavan.app.features.info.api

data class Contacts (
   val showContacts: Int,
   val contactPhone: String?,
   val contactEmail: String?
)
