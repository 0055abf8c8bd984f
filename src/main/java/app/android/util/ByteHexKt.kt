package app.android.util

/**
 * Gives the unsigned, unpadded hex of a byte: 10 gives a, and null gives 0.
 */
fun Byte?.hexString(): String =
    Integer.toHexString((this?.toInt() ?: 0) and 0xff)
