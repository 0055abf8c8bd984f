/*
 * DiffUtil rules for calendar rows: identity by subclass, contents by full equality for days and
 * by selection otherwise.
 */
package app.calendar

import androidx.recyclerview.widget.DiffUtil

class CalendarItemCallback : DiffUtil.ItemCallback<CalendarItem>() {
    /**
     * Any two DayItems count as the same item, even with different dates, so the contents check
     * alone decides whether a row is rebound.
     */
    override fun areItemsTheSame(oldItem: CalendarItem, newItem: CalendarItem) = oldItem::class == newItem::class

    override fun areContentsTheSame(oldItem: CalendarItem, newItem: CalendarItem) : Boolean =
        if (oldItem is CalendarItem.DayItem && newItem is CalendarItem.DayItem) {
            oldItem == newItem
        } else {
            oldItem.selectionType == newItem.selectionType
        }
}
