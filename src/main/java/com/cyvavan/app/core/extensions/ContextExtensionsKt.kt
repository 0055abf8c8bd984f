/*
 * Shows a Toast from a string resource, resolved through getString, or from plain text; both
 * default to a short duration.
 */
package com.cyvavan.app.core.extensions

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Extension for displaying a Toast.
 */
fun Context.toast(
    @StringRes textResId: Int,
    duration: Int = Toast.LENGTH_SHORT
) = toast(getString(textResId), duration)

fun Context.toast(
    text: String,
    duration: Int = Toast.LENGTH_SHORT
) = Toast.makeText(this, text, duration).show()
