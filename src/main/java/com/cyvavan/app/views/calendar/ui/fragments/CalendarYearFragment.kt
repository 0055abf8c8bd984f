/*
 * Shows a three-column grid of years for the user to pick from, backed by a view model owned by
 * the grandparent fragment. onViewCreated observes the header title and the year list, collects
 * scroll events in a coroutine tied to the view's lifecycle, then installs the adapter and grid
 * layout. Year clicks are handed to the view model. The close and reset buttons both navigate up,
 * and reset first asks the view model to scroll to the selected month.
 */
package com.cyvavan.app.views.calendar.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import app.calendar.CalendarAdapter
import app.calendar.CalendarItem
import app.resources2.ResourceIds
import calendar.CalendarViewModel
import calendar.MonthHeaderState
import com.tachocloud.app.R
import com.cyvavan.app.views.calendar.ui.pickers.year.CalendarYearPicker
import kotlinx.coroutines.launch

class CalendarYearFragment : Fragment() {

    /**
     * The view model is owned two fragment levels up, so its state is shared with other users of
     * that owner; requireParentFragment throws if this fragment is not nested that deep.
     */
    private val viewModel: CalendarViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_calendar_year, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.getHeader().observe(viewLifecycleOwner) { header -> bindTitle(header) }
        viewModel.years.observe(viewLifecycleOwner) { items -> bindPickerItems(items) }

        // Collection is cancelled with the view lifecycle scope, so scroll requests stop when the
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.scrollEvents.collect { year ->
                picker().scrollToPositionOnLayout(year)
            }
        }

        viewModel.scrollToInitialSelection()

        picker().apply {
            setAdapter(CalendarAdapter().apply {
                clickListener = { item, position ->
                    if (item is CalendarItem.YearItem) {
                        viewModel.onYearSelected(item, position)
                    }
                }
            })
            // Each item's spanCount sets its width within the three columns, so an item with
            // spanCount 3 fills a whole row.
            layoutManager = GridLayoutManager(context, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Falls back to 0 while the year list has no value yet.
                    override fun getSpanSize(position: Int): Int =
                        viewModel.years.value?.get(position)?.spanCount
                            ?: 0
                }
            }
        }

        requireView().findViewById<TextView>(ResourceIds.closeYear).setOnClickListener { v ->
            navigateBack(v)
        }
        requireView().findViewById<TextView>(ResourceIds.resetYear).setOnClickListener { v ->
            resetAndNavigateBack(v)
        }
    }

    /**
     * The picker is looked up on every call rather than cached, so it can only be used while the
     * view exists.
     */
    private fun picker(): CalendarYearPicker {
        return requireView().findViewById(ResourceIds.yearPicker)
    }

    private fun bindTitle(header: MonthHeaderState?) {
        // A null header leaves the previously shown title unchanged.
        if (header != null) {
            requireView().findViewById<TextView>(ResourceIds.yearHeaderText).setText(header.title)
        }
    }

    private fun bindPickerItems(list: List<CalendarItem>?) {
        // A null list keeps the picker's current data.
        if (list != null) {
            picker().setData(list)
        }
    }

    private fun navigateBack(view: View) {
        findNavController().navigateUp()
    }

    private fun resetAndNavigateBack(view: View) {
        // The view model is asked to scroll back to the selected month before this screen is left.
        viewModel.scrollToSelectedMonth()
        findNavController().navigateUp()
    }
}
