package app.calendar

import android.view.View

/**
 * Holder for unknown view types; bind ignores the item and listener, so the row stays as inflated.
 */
class EmptyViewHolder(view: View) : CalendarViewHolder(view){
    override fun bind(item: CalendarItem, actionListener: (CalendarItem, Int) -> Unit) {
    }
}
