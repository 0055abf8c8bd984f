/*
 * Dismisses a snackbar only if it exists and is currently shown.
 */
package app.android.util

import com.google.android.material.snackbar.Snackbar

fun Snackbar?.dismissIfShown() {
    this?.apply {
        if(isShown) dismiss()
    }
}
