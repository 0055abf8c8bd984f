/*
 * Keeps the state behind a month-paged date picker. At construction it lays out every month from
 * January 2006 to the current one as one flat list of cells, plus one year entry per year in that
 * span. Each month fills a fixed-size page of that list, and monthStarts holds each page's first
 * index followed by the list size, so page i is the slice from monthStarts[i] up to monthStarts[i
 * + 1]. Taps go through onDaySelected, which rewrites the affected cells, republishes the page
 * holding the tap through days and, from the second selection on, a header through getHeader.
 * Paging and year jumps find the current page from selectedPositions, so a page must be published
 * before they run.
 */
package calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.calendar.CalendarItem
import app.calendar.DayState
import app.calendar.SelectionType
import app.calendar.utils.formatHeader
import app.calendar.utils.formatWeekday
import app.calendar.utils.isAfter
import app.calendar.utils.isSameDay
import app.calendar.utils.monthsBetween
import app.calendar.utils.setCalendarTime
import app.resources2.SlackErrorReporter
import app.util2.DateUtils2
import com.cyvavan.app.App
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs

class CalendarViewModel : ViewModel() {
    enum class SelectionMode { SINGLE, RANGE }

    /**
     * Only updateDestinationId reads or writes it.
     */
    private var destinationId: Int = 0
    /**
     * RANGE builds start/end spans; SINGLE keeps one START cell and clears the previous one on
     * each tap.
     */
    private var selectionMode: SelectionMode = SelectionMode.RANGE
    /**
     * Selections are stored with their index in allDays or in the years list, so they can be reset
     * to NONE later without searching.
     */
    private var selectedYear: SelectedYear? = null
    private var startSelection: SelectedDate? = null
    private var endSelection: SelectedDate? = null
    /**
     * Stays false until the first onDaySelected call, and that first call only sets it without
     * publishing a header.
     */
    private var selectionMade: Boolean = false

    val isSelectionMade: Boolean
        get() = selectionMade

    private val timeZone = TimeZone.getDefault()
    private val locale = Locale(App.instance.userPreferencesComponent.userPreferences.getLanguage2())

    /**
     * Only year, month and day are set, so the time of day is the moment of construction; this day
     * is the first day of the first page.
     */
    private val startCalendar = Calendar.getInstance(timeZone, locale).apply {
        set(Calendar.YEAR, 2006)
        set(Calendar.MONTH, Calendar.JANUARY)
        set(Calendar.DAY_OF_MONTH, 1)
    }

    /**
     * The current moment: days after it are built DISABLED, and its year is the last entry in the
     * year list.
     */
    private val endCalendar = Calendar.getInstance(timeZone, locale)

    /**
     * Every cell of every month page in order: an optional Week title, leading padding days, the
     * month's own days, then trailing padding.
     */
    private var allDays: MutableList<CalendarItem> = mutableListOf()
    private val mutableDays = MutableLiveData<List<CalendarItem>>(mutableListOf())
    val days: LiveData<List<CalendarItem>> get() = mutableDays
    /**
     * Indices of the page last matched in getPageDays; empty until a page has been matched for a
     * position.
     */
    var selectedPositions: List<Int> = mutableListOf()
        private set
    /**
     * With the title row every page is 43 cells, so the list reads 0, 43, 86, ... and ends with
     * allDays.size, one entry more than there are pages.
     */
    private var monthStarts: List<Int> = mutableListOf()

    /**
     * These flows have no replay or buffer, so an event emitted while nothing collects is dropped.
     */
    val resetEvents = MutableSharedFlow<Unit>()
    val scrollEvents = MutableSharedFlow<Int>()

    private val mutableYears = MutableLiveData<MutableList<CalendarItem>>(mutableListOf())
    val years: LiveData<MutableList<CalendarItem>> get() = mutableYears

    /**
     * Returns whether the shown page is the first page and whether it is the last. The first flag
     * matches the page start to monthStarts[0]; the second matches the page end plus one to the
     * final sentinel entry. Throws if selectedPositions is empty.
     */
    private fun getMonthBoundaries(): Pair<Boolean, Boolean> {
        val currentMonthStart = monthStarts.indexOfFirst { it == selectedPositions.first() }

        val startSameMonth = currentMonthStart == 0

        val currentMonthEnd = monthStarts.indexOfFirst { it == selectedPositions.last() + 1 }

        val endSameMonth = (currentMonthEnd == monthStarts.lastIndex)

        return Pair(startSameMonth, endSameMonth)
    }

    /**
     * Builds both lists but publishes no page, so days holds an empty list until one of the
     * page-publishing calls runs.
     */
    init {
        refreshCalendar(true)
    }

    /**
     * Returns true when the id is unchanged; otherwise it stores the new id and returns false.
     */
    fun updateDestinationId(newDestId: Int): Boolean =
        if (destinationId == newDestId) true
        else {
            destinationId = newDestId
            false
        }

    /**
     * position must be the item's index in allDays; cells are replaced by copies with a new
     * selection type, never changed in place.
     */
    fun onDaySelected(item: CalendarItem.DayItem, position: Int) {
        // Single mode resets the previous START cell before marking the new one.
        if (selectionMode == SelectionMode.SINGLE) {
            startSelection?.let {
                allDays[it.position] = it.day.copy(selection = SelectionType.NONE)
            }
            markRangeStart(item, position, false)
        } else {
            when {
                startSelection == null -> {
                    markRangeStart(item, position, false)
                }

                // A start exists but no end: a tap before the start moves the start there, and a
                // tap after it closes the range.
                endSelection == null -> {
                    if (startSelection!!.position > position) {
                        allDays[startSelection!!.position] =
                            startSelection!!.day.copy(selection = SelectionType.NONE)
                        markRangeStart(item, position, false)
                    } else {
                        val startDateMillis = startSelection!!.day.date.time
                        val endDateMillis = item.date.time
                        val diff = DateUtils2.difference(
                            startDateMillis,
                            endDateMillis,
                            DateUtils2.TimeUnit2.DAYS
                        )

                        // If DateUtils2.difference reports more than 365 days, selection restarts
                        // at the tapped day and resetEvents is emitted; with no end set, only the
                        // old start cell is cleared.
                        if (diff > 365) {
                            clearRangeSelection()
                            markRangeStart(item, position, false)
                            viewModelScope.launch { resetEvents.emit(Unit) }
                        } else if (position != startSelection!!.position) {
                            markRangeStart(startSelection!!.day, startSelection!!.position, true)
                            markRangeEnd(item, position)
                            markInRange(startSelection!!.position, position)
                        }
                    }
                }

                else -> {
                    // A complete range already exists, so any tap clears it and starts a new one.
                    clearRangeSelection()
                    markRangeStart(item, position, false)
                }
            }
        }

        // Publishing the page that holds the tap also points selectedPositions at that page.
        mutableDays.value = getPageDays(position)

        if (selectionMade) publishHeader(item.date) else selectionMade = true
    }

    /**
     * Resets every DayItem from start to end inclusive, skipping Week title cells, or only the
     * start cell when no end is set. startSelection is left in place, so each caller follows with
     * markRangeStart to replace it.
     */
    private fun clearRangeSelection() {
        val startIndex = startSelection?.position
        val endIndex = endSelection?.position

        if (startIndex != null && endIndex != null) {
            for (i in startIndex..endIndex) {
                val day = allDays[i]
                if (day is CalendarItem.DayItem)
                    allDays[i] = day.copy(selection = SelectionType.NONE)
            }
        } else if (startIndex != null) {
            val day = allDays[startIndex]
            if (day is CalendarItem.DayItem)
                allDays[startIndex] = day.copy(selection = SelectionType.NONE)
        }

        endSelection = null
    }

    /**
     * Each bound is rounded by DateUtils2.roundToDate in UTC; a null result becomes time -1, which
     * matches no cell, so that bound is reported and skipped. Both dates go through the same tap
     * logic as user taps, start first, so the outcome depends on the selection already held.
     */
    fun selectRangeFromMillis(selectedDateMs: Pair<Long?, Long?>) {
        val startDate = Date().apply {
            time =  DateUtils2.roundToDate(selectedDateMs.first, "UTC") ?: -1
        }

        val endDate = Date().apply {
            time =  DateUtils2.roundToDate(selectedDateMs.second, "UTC") ?: -1
        }

        selectDate(startDate)
        selectDate(endDate)
    }

    /**
     * Only WEEKDAY cells match, so padding cells showing the same date and DISABLED future days
     * are never picked; a date with no match is reported to SlackErrorReporter and ignored.
     */
    private fun selectDate(date: Date) {
        val index = allDays.indexOfFirst {
            it is CalendarItem.DayItem
                    && it.state == DayState.WEEKDAY
                    && it.date.isSameDay(date)
        }

        if (index < 0) {
            SlackErrorReporter.postErrorMessage(
                "Calendar selectDate index is < 0"
            )
            return
        }

        onDaySelected(
            allDays[index] as CalendarItem.DayItem,
            index
        )
    }


    /**
     * The old year is reset inside the current list without posting a new value; markYearSelected
     * then pushes the list to observers.
     */
    fun onYearSelected(item: CalendarItem.YearItem, position: Int) {
        if (selectedYear != null) {
            mutableYears.value?.set(
                selectedYear!!.position,
                selectedYear!!.year.copy(selection = SelectionType.NONE)
            )
        }

        markYearSelected(item, position)
    }


    /**
     * Exclusive at both ends so START and END keep their own types; Week title cells in between
     * are left alone.
     */
    private fun markInRange(from: Int, to: Int) {
        for (i in from + 1 until to) {
            val day = allDays[i]
            if (day is CalendarItem.DayItem)
                allDays[i] = day.copy(selection = SelectionType.BETWEEN)
        }
    }

    /**
     * isRange is true only when the start belongs to a finished range.
     */
    private fun markRangeStart(day: CalendarItem.DayItem, position: Int, isRange: Boolean) {
        val start = day.copy(selection = SelectionType.START, isRange = isRange)
        allDays[position] = start
        startSelection = SelectedDate(start, position)
    }

    private fun markRangeEnd(day: CalendarItem.DayItem, position: Int) {
        val end = day.copy(selection = SelectionType.END)
        allDays[position] = end
        endSelection = SelectedDate(end, position)
    }

    /**
     * Year selection reuses SelectionType.START to mark the chosen year.
     */
    private fun markYearSelected(year: CalendarItem.YearItem, position: Int) {
        val selectedYearEntity = year.copy(selection = SelectionType.START)

        val yearItems = mutableYears.value
        yearItems?.set(position, selectedYearEntity)
        // Reassigning the same list notifies observers of both the cleared and the newly marked
        // entry.
        mutableYears.value = yearItems

        selectedYear = SelectedYear(selectedYearEntity, position)
    }

    private fun refreshCalendar(showDayOfWeekTitle: Boolean) {
        allDays = buildMonthDays(showDayOfWeekTitle)
        mutableYears.value = buildYearList()
    }

    /**
     * Walks one Calendar forward a day at a time from the first day of startCalendar's month,
     * appending each month's cells and recording page starts. It replaces monthStarts as a side
     * effect, so the two lists always come from the same build.
     */
    private fun buildMonthDays(showDayOfWeekTitle: Boolean): MutableList<CalendarItem> {
        val allDays = mutableListOf<CalendarItem>()
        val monthStartPositions = mutableListOf<Int>()
        val cal = Calendar.getInstance(timeZone, locale).apply {
            setCalendarTime(startCalendar.time)
        }

        // The loop runs numberOfMonths + 1 times, so both the first and the last month get a page.
        val numberOfMonths = monthsBetween(endCalendar, startCalendar)

        monthStartPositions.add(0)
        cal.set(Calendar.DAY_OF_MONTH, 1)

        // Always use a fixed number of items (6 rows) for consistent layout
        val fixedItemCount = if (showDayOfWeekTitle) 43 else 42

        for (month in 0..numberOfMonths) {
            val daysInThisMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            var currentMonthDays = 0

            for (day in 1..daysInThisMonth) {
                val dayOfMonth = cal.get(Calendar.DAY_OF_MONTH)
                val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
                // Days after the current moment are DISABLED; every other day of the month is
                // WEEKDAY.
                val state = if (cal.isAfter(endCalendar)) DayState.DISABLED else DayState.WEEKDAY

                when (dayOfMonth) {
                    1 -> {
                        // Leading padding of the very first month falls before January 2006, so it
                        // is built DISABLED instead of PREV_MONTH.
                        val addWeekdaysTitles = (month == 0)
                        if (showDayOfWeekTitle) {
                            allDays.add(CalendarItem.Week)
                            currentMonthDays++
                        }
                        val leadingDays = fillLeadingDays(cal, dayOfWeek, addWeekdaysTitles)
                        allDays.addAll(leadingDays)
                        allDays.add(
                            CalendarItem.DayItem(
                                dayOfMonth.toString(), cal.formatWeekday(), cal.time,
                                state = state
                            )
                        )
                        // currentMonthDays counts every cell of the page, including the title and
                        // padding, so the trailing padding can top it up to fixedItemCount.
                        currentMonthDays += leadingDays.size + 1
                    }

                    daysInThisMonth -> {
                        allDays.add(
                            CalendarItem.DayItem(
                                dayOfMonth.toString(), cal.formatWeekday(), cal.time,
                                state = state
                            )
                        )
                        currentMonthDays++

                        // Fill remaining cells to reach fixed count
                        val remainingCells = fixedItemCount - currentMonthDays

                        // Example with the title row: a 30-day month starting on a Wednesday takes
                        // 1 + 3 + 30 = 34 cells, so 9 trailing cells bring it to 43. Trailing days
                        // are DISABLED when the month's last day is already in the future,
                        // otherwise NEXT_MONTH.
                        if (state == DayState.DISABLED) {
                            allDays.addAll(fillTrailingDays(cal, state, remainingCells))
                        } else {
                            allDays.addAll(fillTrailingDays(cal, DayState.NEXT_MONTH, remainingCells))
                        }
                    }

                    else -> {
                        allDays.add(
                            CalendarItem.DayItem(
                                dayOfMonth.toString(), cal.formatWeekday(), cal.time,
                                state = state
                            )
                        )
                        currentMonthDays++
                    }
                }

                // Stepping past the last day lands on the 1st of the next month, where the next
                // outer iteration starts.
                cal.add(Calendar.DAY_OF_MONTH, 1)
            }

            // Records where the next page begins; after the final month this is the list size.
            monthStartPositions.add(allDays.size)
        }

        monthStarts = monthStartPositions
        return allDays
    }

    /**
     * One YearItem per year from 2006 through the current year, so an item's position equals its
     * year minus 2006.
     */
    private fun buildYearList(): MutableList<CalendarItem> {
        val entities = mutableListOf<CalendarItem>()

        for (year in startCalendar.get(Calendar.YEAR)..endCalendar.get(Calendar.YEAR)) {
            entities.add(CalendarItem.YearItem(year.toString(), state = DayState.WEEKDAY))
        }

        return entities
    }

    /**
     * Works on a copy of the given calendar's time so the caller's day walk is not moved. Each
     * step advances first, so the first cell is the day after the month's last day; a count of
     * zero or less yields no cells.
     */
    private fun fillTrailingDays(cal: Calendar, dateState: DayState, amountOfMissingDays: Int): MutableList<CalendarItem.DayItem> {
        val cal = Calendar.getInstance(timeZone, locale).apply {
            time = cal.time
        }

        val daysInNextMonth = mutableListOf<CalendarItem.DayItem>()

        for (day in 0 until (0 until amountOfMissingDays).count()) {
            cal.add(Calendar.DAY_OF_MONTH, 1)
            daysInNextMonth.add(
                CalendarItem.DayItem(
                    cal.get(Calendar.DAY_OF_MONTH).toString(), cal.formatWeekday(), cal.time,
                    state = dateState
                )
            )
        }

        return daysInNextMonth
    }

    /**
     * The count assumes a Sunday-first grid whatever the locale: Sunday needs no padding, Saturday
     * six. For a month starting on a Wednesday, the copy steps back three days and then forward,
     * giving the Sunday, Monday and Tuesday before it in date order.
     */
    private fun fillLeadingDays(cal: Calendar, dayOfWeek: Int, isFirstMonth: Boolean): MutableList<CalendarItem.DayItem> {
        val cal = Calendar.getInstance(timeZone, locale).apply {
            time = cal.time
        }

        val previousDayCount = when (dayOfWeek) {
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 3
            Calendar.THURSDAY -> 4
            Calendar.FRIDAY -> 5
            Calendar.SATURDAY -> 6
            Calendar.SUNDAY -> 0
            else -> 0
        }

        val lastMonthDays = mutableListOf<CalendarItem.DayItem>()
        cal.add(Calendar.DATE, -abs(previousDayCount))

        val dayState = if (isFirstMonth) DayState.DISABLED else DayState.PREV_MONTH

        for (lastDay in 0 until previousDayCount) {
            lastMonthDays.add(
                CalendarItem.DayItem(
                    cal.get(Calendar.DAY_OF_MONTH).toString(), cal.formatWeekday(), cal.time,
                    state = dayState
                )
            )
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }

        return lastMonthDays
    }

    /**
     * Returns a subList view of allDays rather than a copy, so later cell rewrites show through
     * it. Testing the start first keeps the sentinel entry from indexing past monthStarts. A null
     * or unmatched position falls back to the last page, the current month, and leaves
     * selectedPositions unchanged.
     */
    private fun getPageDays(selectedDatePosition: Int?): List<CalendarItem> {
        var pageDays: List<CalendarItem> = emptyList()

        if (selectedDatePosition != null) {
            monthStarts.forEachIndexed { index, start ->
                if (selectedDatePosition >= start && selectedDatePosition < monthStarts[index + 1]) {
                    pageDays =
                        allDays.subList(start, monthStarts[index + 1])
                    // The range excludes the next page's start, so selectedPositions runs from the
                    // page start up to the page's last cell.
                    selectedPositions = (start until monthStarts[index + 1]).toMutableList().apply {
                        this.sort()
                    }
                    return@getPageDays pageDays
                }
            }
        }

        pageDays = allDays.subList(monthStarts[monthStarts.size - 2], monthStarts.last())

        return pageDays
    }

    /**
     * Gives -1 if selectedPositions does not begin at a page start, and throws if it is empty.
     */
    private fun findSelectedMonthIndex(): Int {
        return monthStarts.indexOfFirst { it == selectedPositions.first() }
    }

    private val header = MutableLiveData<MonthHeaderState>()
    fun getHeader(): LiveData<MonthHeaderState> = header

    /**
     * The header text comes from the given date, and the first/last-page flags from
     * selectedPositions, so the page must be published before this runs.
     */
    private fun publishHeader(date: Date) {
        val cal = Calendar.getInstance(timeZone, locale).apply {
            setCalendarTime(date)
        }

        val (start, end) = getMonthBoundaries()

        val headerText = cal.formatHeader()
        header.value = MonthHeaderState(headerText, start, end)
    }

    /**
     * Cell 10 always lies inside the shown month: at most one title and six padding cells come
     * before day 1. With a title row and a Saturday start, the 1st sits at index 7 and index 10 is
     * the 4th. Needs a published page of at least eleven cells.
     */
    private fun getVisibleYear(): Int {
        val day = days.value!![10]
        val calendar = Calendar.getInstance(timeZone, locale)

        if (day is CalendarItem.DayItem)
            calendar.time = day.date
        else
            calendar.time = endSelection!!.day.date

        return calendar.get(Calendar.YEAR)
    }


    /**
     * Emits the selected year's index in the years list; does nothing while no year is selected.
     */
    fun scrollToInitialSelection() {
        val selectedYear = this.selectedYear ?: return

        viewModelScope.launch {
            scrollEvents.emit(selectedYear.position)
        }
    }

    /**
     * require throws IllegalArgumentException when the visible year is missing from the year list.
     */
    fun selectCurrentYear() {
        val currentYear = getVisibleYear()
        val position = years.value?.indexOfFirst { it is CalendarItem.YearItem && it.label == currentYear.toString() }

        require (position == null || position > -1) {
            "Selection date must be included in your Calendar Range Date"
        }

        onYearSelected(
            position?.let { years.value?.get(it) } as CalendarItem.YearItem, position!!
        )
    }

    /**
     * Moves to the page before the one starting at selectedPositions.first(). The first page,
     * index 0, has no previous page, so this must not be called there. The header follows cell 10
     * of the new page.
     */
    fun showPreviousMonth() {
        val selectedIndex = findSelectedMonthIndex()

        val previousMonthDays = getPageDays(monthStarts[selectedIndex - 1])
        mutableDays.value = previousMonthDays

        (days.value?.get(10) as? CalendarItem.DayItem)?.let { publishHeader(it.date) }
    }

    /**
     * On the last page the next start is the sentinel, which getPageDays does not match, so the
     * last page is served again.
     */
    fun showNextMonth() {
        val selectedIndex = findSelectedMonthIndex()

        val nextMonthDays = getPageDays(monthStarts[selectedIndex + 1])
        mutableDays.value = nextMonthDays

        (days.value?.get(10) as? CalendarItem.DayItem)?.let { publishHeader(it.date) }
    }

    /**
     * A lone start is returned as both bounds; both are null when nothing is selected.
     */
    fun getSelectedDates(): Pair<Date?, Date?> {
        val start: Date? = startSelection?.day?.date

        val end: Date? = endSelection?.day?.date

        val finalEnd = end ?: startSelection?.day?.date

        return Pair(start, finalEnd)
    }


    /**
     * Jumps by whole years to the same month in the selected year. Example: March 2015 is shown
     * and 2018 is selected; their year positions are 9 and 12, so the page index grows by 36 to
     * March 2018. The result is clamped between page 0 and the last real page, monthStarts.size -
     * 2.
     */
    fun scrollToSelectedMonth() {
        if (selectedYear == null) return

        val currentActiveYear = getVisibleYear()
        val yearPosition = years.value?.indexOfFirst {
            it is CalendarItem.YearItem && it.label == currentActiveYear.toString()
        }

        require (yearPosition == null || yearPosition > -1) {
            "Selection date must be included in your Calendar Range Date"
        }

        // A null yearPosition, meaning there is no year list, ends the call here.
        val monthsToScroll = (selectedYear!!.position - (yearPosition ?: return)) * 12

        val destinationMonthIndex = findSelectedMonthIndex() + monthsToScroll

        val validIndex = if (destinationMonthIndex < 0) 0
        else if (destinationMonthIndex >= monthStarts.size - 1) (monthStarts.size - 2)
        else destinationMonthIndex

        val newPageItems = getPageDays(monthStarts[validIndex])
        mutableDays.value = newPageItems

        (days.value?.get(10) as? CalendarItem.DayItem)?.let { publishHeader(it.date) }
    }

    /**
     * Equality and hash use both the cell and its index in allDays.
     */
    class SelectedDate(val day: CalendarItem.DayItem, val position: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectedDate) return false

            if (day != other.day) return false
            return position == other.position
        }

        override fun hashCode(): Int {
            return day.hashCode() * 31 + position
        }

        override fun toString(): String {
            return "SelectedDate(day=$day, position=$position)"
        }
    }

    /**
     * Same pattern as SelectedDate, keyed by the year entry and its index in the years list.
     */
    class SelectedYear(val year: CalendarItem.YearItem, val position: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SelectedYear) return false

            if (year != other.year) return false
            return position == other.position
        }

        override fun hashCode(): Int {
            return year.hashCode() * 31 + position
        }

        override fun toString(): String {
            return "SelectedYear(year=$year, position=$position)"
        }
    }
}
