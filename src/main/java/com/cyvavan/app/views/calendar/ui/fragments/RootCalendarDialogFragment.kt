package com.cyvavan.app.views.calendar.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.tachocloud.app.R

/**
 * The calendar dialog that the violation screens open (action_openRootCalendarDialogFragment). It
 * hosts the calendar's own navigation (month grid, year list) in a NavHostFragment; the calendar
 * fragments share their view model through this dialog, and CalendarFragment dismisses it once a
 * range is chosen.
 */
class RootCalendarDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_root_calendar, container, false)
}
