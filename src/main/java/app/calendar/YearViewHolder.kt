/*
 * Fills a year cell from a CalendarItem.YearItem: its label, a selected or cleared look by
 * selection type, and a click that reports the item.
 */
package app.calendar

import android.view.View
import android.widget.TextView
import com.tachocloud.app.R

/** One year cell of the year list, highlighted when selected. */
class YearViewHolder(view: View) : CalendarViewHolder(view) {

    private val label: TextView = itemView.findViewById(R.id.calendar_year_label)

    override fun bind(item: CalendarItem, click: (CalendarItem, position: Int) -> Unit) {
        val year = item as CalendarItem.YearItem
        label.text = year.label
        if (year.selection == SelectionType.NONE) itemView.clearSelection() else itemView.setSelected()
        // The position is read when the cell is tapped, so it stays right after the list changes.
        itemView.setOnClickListener { click(item, adapterPosition) }
    }
}
