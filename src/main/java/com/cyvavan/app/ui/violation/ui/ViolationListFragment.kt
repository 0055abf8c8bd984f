/*
 * Shows a paged list of violations in a RecyclerView, choosing the adapter variant and column
 * headers by the host activity. onViewCreated must assign the lateinit adapter before
 * setupRecyclerView and initObservers run, since both read it. One coroutine feeds paging data
 * from the activity-scoped view model into the adapter, and another watches the adapter's load
 * states to switch between the list, an empty panel, an error panel and a progress bar.
 */
package com.cyvavan.app.ui.violation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.violation.model.Violation2 as Violation
import app.violation.ui.ViolationViewModel
import app.violation.ui2.ViolationAdapter
import app.violation.ui2.ViolationDiffCallback
import app.violation.ui2.LoadStateAdapter as ViolationLoadStateAdapter
import app.violation.ui2.ViolationViewHolder
import com.tachocloud.app.R
import com.cyvavan.app.ui.violation.ui.driver.PrivateViolationActivity
import kotlinx.android.synthetic.main.fragment_violation_list.*
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ViolationListFragment : Fragment() {
    /**
     * Scoped to the host activity, so other fragments in that activity share this instance and its
     * flow.
     */
    private val viewModel: ViolationViewModel by activityViewModels()
    private lateinit var adapter: PagingDataAdapter<Violation, out ViolationViewHolder>

    private fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished submit when a newer PagingData is emitted.
            viewModel.violationFlow.collectLatest {
                adapter.submitData(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collectLatest { loadStates ->
                val showNoData =
                    loadStates.refresh is LoadState.NotLoading && adapter.itemCount == 0
                rvViolationList.isVisible = !showNoData
                clNoViolationDetails.isVisible = showNoData
                clErrorNetworkViolationList.isVisible =
                    loadStates.refresh is LoadState.Error

                // Reads the source refresh rather than the combined refresh used above.
                val isLoading =
                    loadStates.source.refresh is LoadState.Loading

                // Runs after the empty-state assignments so that, while loading, it overrides them
                // and hides both the list and the empty panel.
                if (isLoading) {
                    rvViolationList.isVisible = false
                    clNoViolationDetails.isVisible = false
                }

                pbViolationInitialLoading.isVisible = isLoading
            }
        }
    }

    private fun setupRecyclerView() = with(rvViolationList) {
        layoutManager = LinearLayoutManager(requireActivity())
        // withLoadStateFooter wraps the adapter in a ConcatAdapter whose footer row reflects the
        // append load state.
        adapter = this@ViolationListFragment.adapter.withLoadStateFooter(ViolationLoadStateAdapter())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_violation_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A PrivateViolationActivity host gets the private adapter type and its headers; any other
        // host gets the company variant.
        adapter = if (requireActivity() is PrivateViolationActivity) {
            tv_nameSurname.text = getString(R.string.date_severity_type)
            tv_severityDescription.text = getString(R.string.description)
            ViolationAdapter(
                ViolationDiffCallback,
                ViolationAdapter.ViolationListType.PRIVATE
            )
        } else {
            tv_nameSurname.text = getString(R.string.name_surname_date_severity)
            tv_severityDescription.text = getString(R.string.type_description)
            ViolationAdapter(
                ViolationDiffCallback,
                ViolationAdapter.ViolationListType.COMPANY
            )
        }

        setupRecyclerView()
        initObservers()
    }
}
