/*
 * Holds one API error as a string key and string value.
 */
package com.cyvavan.app.core.networking

data class CyvavanApiError(val key: String, val value: String)
