package com.cyvavan.app.core.extensions

import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.tachocloud.app.R

/**
 * Snackbar takes this as milliseconds, so error snackbars stay four seconds instead of a LENGTH_
 * constant.
 */
private const val ERROR_DURATION = 4000

/**
 * Extension for showing an error snackbar.
 */
fun View.errorSnack(message: String) {
    val bar = Snackbar.make(this, message, ERROR_DURATION)
    bar.setTextColor(ContextCompat.getColor(context, R.color.white))
    bar.setBackgroundTint(ContextCompat.getColor(context, R.color.gray1))
    bar.show()
}

/**
 * Extension for setting the visibility of a View. On false, it sets View.GONE.
 */
fun View.setVisible(value: Boolean) {
    visibility = if (value) View.VISIBLE else View.GONE }

/**
 * Same calls as errorSnack with the two colours swapped and a length the caller chooses.
 */
fun View.snack(message: String, length: Int = Snackbar.LENGTH_LONG) {
    val snack = Snackbar.make(this, message, length)
    snack.setTextColor(ContextCompat.getColor(context, R.color.gray1))
    snack.setBackgroundTint(ContextCompat.getColor(context, R.color.white))
    snack.show()
}

/**
 * Sets the hint and hides it while the field has the focus; it shows again once the focus leaves.
 */
fun EditText.setHidingHint(hintText: String) {
    hint = hintText
    setOnFocusChangeListener { _, hasFocus ->
        hint = if (hasFocus) null else hintText
    }
}
