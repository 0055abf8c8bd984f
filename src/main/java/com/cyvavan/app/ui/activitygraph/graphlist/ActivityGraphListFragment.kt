/*
 * Shows activity groups from a view model shared with the grandparent fragment, and switches
 * between a progress bar, the list and an error item as the model's state changes. onViewCreated
 * gives the list its adapter before the observers start. Each refresh emission then rebuilds the
 * holders from viewModel.groups. Tapping the filter header opens FilterableActivity with the
 * current range, and a successful result passes the chosen range back through setRange. The
 * adapter is a field, so it outlives the view, and onDestroyView detaches it from the list.
 */
package com.cyvavan.app.ui.activitygraph.graphlist

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activitygraph.root.ActivityGraphViewModel
import app.android.util.navigateIfCurrent
import app.android.util.isResultOk
import app.dashboard.items.ActivityDataHolder
import app.infringement.InfringementListFragmentDirections
import app.preferences.UserPreferences
import app.resources2.SlackErrorReporter
import app.util2.DateUtils
import adapters.FlexibleItemAdapter
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.ui.filter.filterable.FilterableActivity
import kotlinx.coroutines.launch
import v2.ListItem

class ActivityGraphListFragment : Fragment() {

    companion object {
        /**
         * onActivityResult compares against this code, and results carrying any other request code
         * are ignored.
         */
        private const val REQUEST_CODE_FILTER: Int = 777
    }

    // the view model is shared with the grandparent fragment
    private val viewModel: ActivityGraphViewModel by viewModels(ownerProducer = { requireParentFragment().requireParentFragment() })

    private val adapter = FlexibleItemAdapter<ListItem>()

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userPreferences: UserPreferences

    /**
     * Each group is a pair: its first and second values go to ActivityDataHolder together with the
     * model's styles and time zone. If groups is empty, the list is cleared and holds one
     * empty-state item. For example, three groups give three holders passed to setItems, and zero
     * groups give only the empty item.
     */
    private fun showActivityGroups() {
        val groups = viewModel.groups
        if(groups.isNotEmpty()) {
            val items = mutableListOf<ActivityDataHolder>()

            groups.withIndex().forEach { (index, group) ->
                val dataHolder = ActivityDataHolder(group.first, viewModel.styles, viewModel.timeZone, group.second, true, {
                    // First callback opens the chart for the tapped entry, and the third opens the
                    // violation detail dialog. Both go through navigateIfCurrent.
                    navigateIfCurrent(InfringementListFragmentDirections.toChartFragment(it))
                }, {
                    // The index is the group's position in the list in groups when
                    // these holders were built. A rebuild on the next refresh keeps that position
                    // current.
                    viewModel.setGroupSelected(index, it)
                }, {
                    navigateIfCurrent(InfringementListFragmentDirections.toViolationDetailDialog(it))
                })

                items.add(dataHolder)
            }

            adapter.setItems(items)
        } else {
            // Clearing first leaves the empty item as the only entry, even when the list held
            // holders from an earlier refresh.
            adapter.removeAllItems()
            adapter.addEmptyItem()
        }
    }

    private fun setupObservers() {
        // Observing with viewLifecycleOwner ties both observers to this view. Observers from a
        // destroyed view stop, and a recreated view registers new ones in onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.refresh.observe(viewLifecycleOwner) {
                showActivityGroups()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.state.observe(viewLifecycleOwner) { state ->
                when (state) {
                    ActivityGraphViewModel.ViewState.Loading -> {
                        showLoading()
                    }
                    ActivityGraphViewModel.ViewState.Ready -> {
                        showContent()
                    }
                    is ActivityGraphViewModel.ViewState.Error -> {
                        // Only failures with a non-null message are reported, but every Error
                        // state still reaches showFailure.
                        state.failure.message?.let {
                            SlackErrorReporter.postErrorMessage("Error while fetching activity graphs: $it")
                        }

                        showFailure(state.failure)
                    }
                }
            }
        }

        // requireView succeeds here because this runs from onViewCreated, after onCreateView has
        // returned the view.
        requireView().findViewById<View>(R.id.header_filter).setOnClickListener { v ->
            openDateFilter(v)
        }

    }

    private fun openDateFilter(view: View) {
        // The current range goes out under start_date and end_date, the same keys that
        // onActivityResult reads back.
        val startTime: Long = viewModel.startTime
        val endTime: Long = viewModel.endTime
        val intent = Intent(context, FilterableActivity::class.java)

        intent.putExtra("filter_type", "date")
        intent.putExtra("start_date", startTime)
        intent.putExtra("end_date", endTime)

        startActivityForResult(intent, REQUEST_CODE_FILTER)

        // open the filter without a transition animation
        activity?.overridePendingTransition(0, 0)
    }

    private fun setupViews() {
        requireView().findViewById<TextView>(R.id.tv_date_title).text = getString(R.string.date_range)
        requireView().findViewById<RecyclerView>(R.id.rvActivityDataList).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rvActivityDataList).adapter = adapter
    }

    /**
     * Error keeps the list visible so the error item that showErrorItem adds can be seen. Ready
     * also shows the list, and Loading hides it.
     */
    private fun showFailure(failure: Failure) {
        requireView().findViewById<ProgressBar>(R.id.pbActivityDataLoading).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvActivityDataList).visibility = View.VISIBLE

        showErrorItem(failure)
    }

    private fun showErrorItem(failure: Failure) {
        adapter.removeAllItems()
        adapter.addErrorItem(failure)
    }

    private fun showLoading() {
        requireView().findViewById<RecyclerView>(R.id.rvActivityDataList).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.pbActivityDataLoading).visibility = View.VISIBLE
    }

    private fun showContent() {
        requireView().findViewById<ProgressBar>(R.id.pbActivityDataLoading).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rvActivityDataList).visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // only a successful result of the date filter carries a new range
        if (data != null && isResultOk(resultCode)) {
            if (requestCode == REQUEST_CODE_FILTER) {
                // If an extra is missing, the bound falls back to the matching edge of DateUtils'
                // last-four-weeks range.
                val start = data.getLongExtra("start_date", DateUtils.lastFourWeeksFrom())
                val end = data.getLongExtra("end_date", DateUtils.lastFourWeeksTo())

                viewModel.setRange(start, end)
            }
        }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.fragment_activity_graph_list, container, false)

        val list = view.findViewById<RelativeLayout>(R.id.ll_list_container)
        // The layout must give this container a LayoutTransition, or this call throws. Turning off
        // parent animation keeps its changes from animating the views above it.
        list.layoutTransition.setAnimateParentHierarchy(false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userPreferences = App.instance.userPreferencesComponent.userPreferences
        setupViews()
        setupObservers()
    }

    override fun onDestroyView() {
        // Runs before super so that requireView still returns the view.
        requireView().findViewById<RecyclerView>(R.id.rvActivityDataList).adapter = null
        super.onDestroyView()
    }
}
