/*
 * A RecyclerView that only sets its background to the calendar picker colour when created; all
 * scrolling and item handling is inherited.
 */
package com.cyvavan.app.views.calendar.ui.pickers.date

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R

class CalendarPicker(context: Context, attributeSet: AttributeSet) : RecyclerView(
    context, attributeSet
) {

    init {
        setBackgroundColor(
            ContextCompat.getColor(context, R.color.calendar_picker_bg)
        )
    }
}
