package com.cyvavan.app.views.calendar.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.violation.ui.ViolationViewModel
import calendar.CalendarViewModel
import com.tachocloud.app.R

/**
 * The calendar dialog that the violation screens open (action_openRootCalendarDialogFragment). It
 * hosts the calendar's own navigation (month grid, year list) in a NavHostFragment; the calendar
 * fragments share their view model through this dialog, which opens it on the range the list
 * shows; CalendarFragment dismisses it once a range is chosen.
 */
class RootCalendarDialogFragment : DialogFragment() {
    private val calendarViewModel: CalendarViewModel by viewModels()
    private val violationViewModel: ViolationViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            calendarViewModel.selectRangeFromMillis(Pair(violationViewModel.fromMillisData.value, violationViewModel.toMillisData.value))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_root_calendar, container, false)
}
