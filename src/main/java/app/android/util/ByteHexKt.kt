package app.android.util

val Byte?.hexString: String
    get() = Integer.toHexString(this?.toInt() ?: 0)
