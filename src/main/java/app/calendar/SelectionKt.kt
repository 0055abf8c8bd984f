/*
 * Marks a calendar cell selected by setting the selected-item drawable as its background, or
 * unmarks it by clearing the background.
 */
package app.calendar

import android.view.View
import com.tachocloud.app.R
import androidx.core.content.ContextCompat

fun View.clearSelection() {
  this.clearBackground()
}

fun View.setSelected() {
    this.setSelectedBackground()
}

private fun View.clearBackground() {
    // Null also removes any background the layout had given the view.
    this.background = null
}

private fun View.setSelectedBackground() {
    this.background = ContextCompat.getDrawable(this.context, R.drawable.bg_calendar_selected_item)
}
