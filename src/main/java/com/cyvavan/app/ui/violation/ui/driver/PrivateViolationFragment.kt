/*
 * Shows a violation date range and a total count, all read from a ViolationViewModel shared with
 * the host activity. onViewCreated hides the date fields' end icons, makes both fields open a
 * calendar dialog, and then starts observers that write each LiveData value into the views. Every
 * bind method finds its view with requireView, so these methods are only called from observers
 * tied to the view lifecycle.
 */
package com.cyvavan.app.ui.violation.ui.driver

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.tachocloud.app.R
import app.android.util.navigateIfCurrent
import app.resources2.ResourceIds
import app.util2.DateUtils2
import app.util2.hideEndIcons
import app.violation.ui.ViolationViewModel

class PrivateViolationFragment : Fragment() {

    /**
     * Scoped to the activity, so this fragment reads the same from/to and count values that the
     * activity and other fragments set.
     */
    private val viewModel: ViolationViewModel by activityViewModels()

    private fun initObservers() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // requireView calls in the bind methods never run without a view.
        viewModel.fromMillisData.observe(viewLifecycleOwner) { fromMillis ->
            bindFromDate(fromMillis)
        }
        viewModel.toMillisData.observe(viewLifecycleOwner) { toMillis ->
            bindToDate(toMillis)
        }
        viewModel.selectedPageData.observe(viewLifecycleOwner) { d ->
            bindTotalViolations(d)
        }
    }

    // --- View Binding Methods ---

    private fun bindFromDate(time: Long) {
        // The millis are formatted in the UTC zone, so the date shown is the UTC calendar date
        // whatever the device's zone is.
        requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.etFromDate).setText(
            DateUtils2.formatDateInZone(time, "UTC")
        )
    }

    private fun bindToDate(time: Long) {
        requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.etToDate).setText(
            DateUtils2.formatDateInZone(time, "UTC")
        )
    }

    private fun bindTotalViolations(selectedPageData: Int?) {
        // A null count is shown as 0.
        val violationOnServer = selectedPageData ?: 0
        requireView().findViewById<TextView>(ResourceIds.tvViolationOnServer).text =
            requireActivity().getString(R.string.x_violations_total, violationOnServer)
    }

    // --- Navigation Methods ---

    private fun openFromCalendar(view: View) {
        // Both date fields fire the same navigation action, with no argument telling them apart.
        // The view parameter is there only so the function fits setOnClickListener as a function
        // reference.
        navigateIfCurrent(R.id.action_openRootCalendarDialogFragment)
    }

    private fun openToCalendar(view: View) {
        navigateIfCurrent(R.id.action_openRootCalendarDialogFragment)
    }

    // --- Click Listener Setup ---
    private fun setupClickListeners() {
        requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.etFromDate).setOnClickListener(::openFromCalendar)
        requireView().findViewById<MaterialAutoCompleteTextView>(ResourceIds.etToDate).setOnClickListener(::openToCalendar)
    }

    // --- Fragment Lifecycle ---

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_private_violation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideEndIcons(
            requireView().findViewById<TextInputLayout>(ResourceIds.ilFrom),
            requireView().findViewById<TextInputLayout>(ResourceIds.ilTo)
        )
        setupClickListeners()
        initObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
