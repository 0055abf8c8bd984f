/*
 * Holds one String field, file, with no other data or logic.
 */
package com.cyvavan.app.models.download

data class DriverDDDDownloadResponse (
        val file: String
)
