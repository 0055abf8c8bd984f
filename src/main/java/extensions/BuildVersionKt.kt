package extensions

import android.os.Build

/** True on Android 5.0 (API 21) and later. */
fun isLollipopOrNewer(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
