/*
 * RecyclerView adapter that turns a list of CalendarItem rows into week, day, year or empty cells.
 * Each item's calendarType is returned as its view type. onCreateViewHolder maps that ordinal to a
 * holder and layout, and onBindViewHolder hands the holder the item and the shared clickListener.
 * CalendarItemCallback does the diffing.
 */
package app.calendar

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.tachocloud.app.R

class CalendarAdapter : ListAdapter<CalendarItem, CalendarViewHolder>(CalendarItemCallback()) {

    var clickListener: (CalendarItem, Int) -> Unit = {_, _ -> }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            CalendarViewType.WEEK.ordinal -> {
                WeekViewHolder(parent.inflate2(R.layout.calendar_week_view))
            }
            CalendarViewType.DAY.ordinal -> {
                DayViewHolder(parent.inflate2(R.layout.calendar_day_view))
            }
            CalendarViewType.YEAR.ordinal -> {
                YearViewHolder(parent.inflate2(R.layout.calendar_year_view))
            }
            else -> {
                // Any view type outside the three ordinals gets an inert empty cell.
                EmptyViewHolder(parent.inflate2(R.layout.calendar_empty_view))
            }
        }

    override fun getItemViewType(position: Int): Int = getItem(position).calendarType

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, click = clickListener)
    }

    override fun submitList(list: List<CalendarItem>?) {
        // ListAdapter skips a list that is the same instance as its current one, so copying makes
        // a resubmitted, mutated list still get diffed.
        super.submitList(list?.toList())
    }
}
