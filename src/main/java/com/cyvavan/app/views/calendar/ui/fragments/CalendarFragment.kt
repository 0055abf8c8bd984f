/*
 * Shows a month grid for choosing a date range inside a dialog, then passes the chosen range to
 * the activity-scoped violation view model and closes the dialog. The calendar view model is owned
 * by the grandparent fragment, so its selection state lasts as long as that dialog rather than
 * this fragment. Each time the day list changes, the grid's layout manager and adapter are
 * rebuilt. The header toggles the month arrows, and each reset event shows a toast.
 */
package com.cyvavan.app.views.calendar.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import app.calendar.CalendarAdapter
import app.calendar.CalendarItem
import app.util2.DateUtils
import app.violation.ui.ViolationViewModel
import calendar.CalendarViewModel
import com.tachocloud.app.R
import com.cyvavan.app.views.calendar.ui.pickers.date.CalendarPicker
import kotlinx.coroutines.launch
import app.android.util.navigateIfCurrent
import java.util.Date

class CalendarFragment : Fragment() {
    private val violationViewModel: ViolationViewModel by activityViewModels()

    /**
     * requireParentFragment throws if either parent level is missing, so this fragment only works
     * when nested two fragment levels deep.
     */
    private val calendarViewModel: CalendarViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() } // The dialog hosting the NavHostFragment
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The enter animation waits until the parent's first pre-draw, after setupAll has attached
        // the observers.
        postponeEnterTransition()
        setupAll()

        // Start the postponed transition once the parent is about to draw
        (view.parent as? ViewGroup)?.doOnPreDraw {
            startPostponedEnterTransition()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The number 365 is passed as the format argument of the string resource; the toast appears
     * once per reset event.
     */
    private fun showMaxRangeToast() {
        Toast.makeText(
            requireContext(),
            getString(R.string.max_range_is_x_days, 365),
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Both casts throw if the fragment hierarchy differs; dismissing the dialog removes this whole
     * picker.
     */
    private fun dismissParentDialog() {
        ((parentFragment as NavHostFragment).parentFragment as DialogFragment).dismiss()
    }

    private fun setupClickListeners() {
        requireView().findViewById<TextView>(R.id.select_button).setOnClickListener {
            val selectedDates = calendarViewModel.getSelectedDates()
            // A missing end falls back to today, so a range with only a start chosen runs from
            // that start through today.
            val startDate = selectedDates.first ?: Date()
            val endDate = selectedDates.second ?: Date()

            // Converte le date in millisecondi (inizio e fine giornata)
            val startMillis = DateUtils.rangeStartFor(startDate)
            val endMillis = DateUtils.rangeEndFor(endDate)

            // The range is handed over before the dialog is dismissed, so the reload request is
            // not lost with this view.
            violationViewModel.reloadDateRange(startMillis, endMillis)

            dismissParentDialog()
        }

        requireView().findViewById<TextView>(R.id.month_year_textview).setOnClickListener {
            navigateIfCurrent(R.id.action_openCalendarYearFragment)
        }
    }

    private fun setupObservers() {
        calendarViewModel.days.observe(viewLifecycleOwner) { items ->
            val layoutManager = GridLayoutManager(context, 7)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    items[position].spanCount
            }

            requireView().findViewById<CalendarPicker>(R.id.recycler).apply {
                this.layoutManager = layoutManager
            }
            // A new adapter and click listener replace the old ones on every emission.
            val adapter = CalendarAdapter()
            // The adapter's position is mapped through selectedPositions, and only DayItem clicks
            // reach the view model.
            adapter.clickListener = { item, position ->
                val itemPosition = calendarViewModel.selectedPositions[position]
                if (item is CalendarItem.DayItem) {
                    calendarViewModel.onDaySelected(item, itemPosition)
                }
            }
            requireView().findViewById<CalendarPicker>(R.id.recycler).adapter = adapter
            adapter.submitList(items)
        }

        // A null header leaves the title and arrows as they were.
        calendarViewModel.getHeader().observe(viewLifecycleOwner) { header ->
            if (header != null) {
                // Update header
                requireView().findViewById<TextView>(R.id.month_year_textview).text = header.title

                // Manage navigation buttons
                requireView().findViewById<ImageView>(R.id.prev_month_button).apply {
                    // Clearing the listener means the hidden arrow cannot move past the first
                    // month.
                    if (header.isAtStart) {
                        visibility = View.INVISIBLE
                        setOnClickListener(null)
                    } else {
                        visibility = View.VISIBLE
                        setOnClickListener { calendarViewModel.showPreviousMonth() }
                    }
                }
                requireView().findViewById<ImageView>(R.id.next_month_button).apply {
                    // Hidden the same way at the last month.
                    if (header.isAtEnd) {
                        visibility = View.INVISIBLE
                        setOnClickListener(null)
                    } else {
                        visibility = View.VISIBLE
                        setOnClickListener { calendarViewModel.showNextMonth() }
                    }
                }
            }
        }

        // Observer for the reset events
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view lifecycle scope, so collection stops when the view is
            // destroyed.
            calendarViewModel.resetEvents.collect {
                showMaxRangeToast()
            }
        }
    }

    private fun setupAll() {
        // Observers are registered before the click listeners.
        setupObservers()
        setupClickListeners()
    }
}
