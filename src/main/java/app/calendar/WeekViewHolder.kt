/*
 * Fills the weekday header row with the first letter of each default-locale short weekday name,
 * one per child TextView of parent_container.
 */
package app.calendar

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tachocloud.app.R
import java.text.DateFormatSymbols

class WeekViewHolder(view: View) : CalendarViewHolder(view) {

    /**
     * Looked up once per holder, on first bind.
     */
    private val container by lazy {
        itemView.findViewById<LinearLayout>(R.id.parent_container)
    }

    override fun bind(item: CalendarItem, actionListener: (CalendarItem, Int) -> Unit) {

        // index 0 of shortWeekdays is empty, the weekdays start at 1
        val weekdays = DateFormatSymbols().shortWeekdays

        (1 until weekdays.size).forEach {
            // Names sit at indices 1 to 7, Sunday first, so child 0 gets Sunday; the container
            // needs seven TextView children or the cast throws.
            container.getChildAt(it - 1)
                .run {
                    this as TextView
                }.run {
                    text = weekdays[it].substring(0, 1) //first letter
                }
        }
    }
}
