/*
 * Holds stand-alone view helpers with no shared state. Each takes its views, context or number as
 * arguments and either changes the views in place or returns a new value, such as a bitmap or a
 * pixel size.
 */
package app.util2

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.CompoundButton
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatDrawableManager

import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputLayout
import com.tachocloud.app.R

fun hideEndIcons(vararg textInputLayouts: TextInputLayout) {
    for (textInputLayout in textInputLayouts) {
        textInputLayout.isEndIconVisible = false
    }
}

fun drawableToBitmap(context: Context, drawableResId: Int): Bitmap {
    val drawable = AppCompatDrawableManager.get().getDrawable(context, drawableResId)
    // The bitmap uses the drawable's intrinsic size. Drawables without one, such as plain colors
    // that report -1, make createBitmap throw IllegalArgumentException.
    val bitmap = Bitmap.createBitmap(
        drawable.intrinsicWidth,
        drawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    // Bounds must be set before draw. Otherwise the drawable paints into its default empty bounds
    // and the bitmap stays transparent.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

fun Int.dpToPx(): Int {
    // Uses the system display density, not a context's, so any per-context density override is
    // ignored.
    val density = Resources.getSystem().displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.625, 10 dp becomes
    // 26.25 + 0.5 = 26.75, giving 26. At density 2.75, it becomes 27.5 + 0.5 = 28.0, giving 28.
    return (toFloat() * density + 0.5f).toInt()
}

fun ProgressBar.applyProgressBar(context: Context, value: Int) {
}

fun tintButtons(context: Context, buttons: Array<CompoundButton>) {
    for (button in buttons) {
        // State sets are matched in order. The first entry, with negated state_checked, applies
        // when the button is unchecked and gives gray2. The second applies when checked and gives
        // azure. Each button gets its own ColorStateList.
        button.buttonTintList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(
                ContextCompat.getColor(context, R.color.gray2),
                ContextCompat.getColor(context, R.color.azure)
            )
        )
    }
}
