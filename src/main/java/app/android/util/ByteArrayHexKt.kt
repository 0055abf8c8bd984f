/*
 * Renders each byte as two lowercase hex digits, e.g. -1 gives ff.
 */
package app.android.util

fun ByteArray.toHexString(): String {
    return joinToString("") { "%02x".format(it) }
}
