/*
 * Holds status, id and error text; as a plain class, equality is by identity.
 */
package com.cyvavan.app.models.upload

class UploadDDDResponse(val status: String, val id: Int, val error: String)
