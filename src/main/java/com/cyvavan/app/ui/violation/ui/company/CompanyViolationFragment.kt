/*
 * Shows the selected date range and the total violation count from the activity-shared
 * ViolationViewModel, and opens the calendar dialog or the driver picker when their fields are
 * tapped. In onViewCreated the end icons of the three input layouts are hidden, click listeners
 * are attached and LiveData observers are registered. The observers are tied to the view
 * lifecycle, so updates stop once the view is destroyed.
 */
package com.cyvavan.app.ui.violation.ui.company

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.resources2.ResourceIds
import app.util2.DateUtils2
import app.util2.hideEndIcons
import app.violation.ui.ViolationViewModel
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.tachocloud.app.R
import app.android.util.navigateIfCurrent

class CompanyViolationFragment : Fragment() {

    /**
     * The same instance the host activity creates, so dates and counts set elsewhere in the flow
     * appear here.
     */
    private val viewModel: ViolationViewModel by activityViewModels()

    /* --- lifecycle --- */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_company_violation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arrayOf(
            requireView().findViewById<TextInputLayout>(ResourceIds.textInputLayoutFrom),
            requireView().findViewById<TextInputLayout>(ResourceIds.textInputLayoutTo),
            requireView().findViewById<TextInputLayout>(ResourceIds.textInputLayoutDrivers)
        ).let { hideEndIcons(*it) }

        setupClickListeners()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /* --- ui --- */

    private fun initObservers() {
        // A LiveData observer receives the current value when it becomes active, so the fields
        // fill as soon as the view exists if the model already holds data.
        viewModel.fromMillisData.observe(viewLifecycleOwner) { millis ->
            updateFromDateText(millis)
        }
        viewModel.toMillisData.observe(viewLifecycleOwner) { millis ->
            updateToDateText(millis)
        }
        viewModel.selectedPageData.observe(viewLifecycleOwner) { displayed ->
            updateTotalCount(displayed)
        }
    }

    private fun setupClickListeners() {
        requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.text_period_from)
            .setOnClickListener { view -> openFromCalendar(view) }

        requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.text_period_to)
            .setOnClickListener { view -> openToCalendar(view) }

        requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.tv_select_driver)
            .setOnClickListener { view -> openSelectDrivers(view) }
    }

    /**
     * Millis are formatted in UTC rather than the device zone, so the shown date does not move
     * with the phone's time zone.
     */
    private fun updateFromDateText(millis: Long) {
        requireView().findViewById<TextView>(ResourceIds.text_period_from).setText(
            DateUtils2.instance.formatDateInZone(
                millis, "UTC"
            )
        )
    }
    private fun updateToDateText(millis: Long) {
        requireView().findViewById<TextView>(ResourceIds.text_period_to).setText(
            DateUtils2.instance.formatDateInZone(
                millis, "UTC"
            )
        )
    }

    /**
     * A null page count is shown as 0 violations.
     */
    private fun updateTotalCount(displayed: Int?) {
        val totalEntries = displayed ?: 0
        requireView().findViewById<TextView>(ResourceIds.tv_total_count).text =
            requireActivity().getString(
                R.string.x_violations_total,
                totalEntries
            )
    }

    /**
     * The from and to fields navigate through the same calendar action id.
     */
    private fun openFromCalendar(view: View) = navigateIfCurrent(
        actionId = R.id.action_openRootCalendarDialogFragment
    )

    private fun openToCalendar(view: View) = navigateIfCurrent(
        actionId = R.id.action_openRootCalendarDialogFragment
    )

    /**
     * Reaching the driver picker makes the activity commit the driver selection, unless
     * changeDestination reports a restore.
     */
    private fun openSelectDrivers(view: View) = navigateIfCurrent(
        actionId = R.id.action_openSelectDriversFragment
    )
}
