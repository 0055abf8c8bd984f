/*
 * A TextInputLayout that, each time error display is turned on, aligns the error text to the
 * view's start and pads the error row's container. Any failure in that styling is caught and
 * printed, which leaves the default look.
 */
package com.cyvavan.app.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.R
import app.util2.dpToPx

class PhoneTextInputLayout(context: Context, attrs: AttributeSet?) : TextInputLayout(context, attrs) {

    private fun setErrorTextAlignment(id: Int, gravity: Int) {
        findViewById<TextView>(id).textAlignment = gravity
    }

    override fun setErrorEnabled(enabled: Boolean) {

        super.setErrorEnabled(enabled)

        if (!enabled) {
            return
        }

        try {
            setErrorTextAlignment(R.id.textinput_error, View.TEXT_ALIGNMENT_VIEW_START)
            // Assumes the third child is the LinearLayout that holds the error text; if it is not,
            // the cast throws and is caught below.
            val linLayout = getChildAt(2) as LinearLayout
            val linLayoutParams = linLayout.layoutParams as LinearLayout.LayoutParams
            linLayout.layoutParams = linLayoutParams
            linLayout.setPadding(16.dpToPx(), 2.dpToPx(), 0.dpToPx(), 0.dpToPx())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
