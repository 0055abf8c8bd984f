package app.calendar

import android.view.View
import android.widget.TextView
import com.tachocloud.app.R

/** One day cell: its number, highlighted when selected; days after today are greyed and not clickable. */
class DayViewHolder(view: View) : CalendarViewHolder(view) {

    private val label: TextView = itemView.findViewById(R.id.calendar_day_label)

    override fun bind(item: CalendarItem, click: (CalendarItem, position: Int) -> Unit) {
        val day = item as CalendarItem.DayItem
        label.text = day.label
        if (day.selection == SelectionType.NONE) itemView.clearSelection() else itemView.setSelected()
        val enabled = day.state != DayState.DISABLED
        itemView.alpha = if (enabled) 1f else 0.3f
        itemView.setOnClickListener(if (enabled) View.OnClickListener { click(item, adapterPosition) } else null)
    }
}
