/*
 * Base holder through which the adapter binds each row, passing the item and click callback.
 */
package app.calendar

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class CalendarViewHolder(view : View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item : CalendarItem, click : (CalendarItem, position : Int) -> Unit)
}
