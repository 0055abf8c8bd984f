/*
 * Shows one activity group from the navigation arguments as a zoomable chart, with a two-column
 * legend list below it. Chart styles and the time zone come from a view model owned by the
 * grandparent fragment, so the chart and the legend read the same values. The legend is built by
 * this fragment's own view model and reaches the adapter through LiveData. onViewCreated runs the
 * setup steps in a fixed order, because the observer and the span lookup both read the adapter
 * that setupRecycler creates.
 */
package com.cyvavan.app.ui.activitygraph.graphdetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activitygraph.root.ActivityGraphViewModel
import app.preferences.UserPreferences
import app.util2.DateUtils2
import adapters.FlexibleItemAdapter
import com.cyvavan.app.App
import com.cyvavan.app.models.activitygraph.Violation
import com.cyvavan.app.views.CyvavanChart
import com.tachocloud.app.R
import app.android.util.navigateIfCurrent
import app.resources2.SlackErrorReporter
import v2.ListItem
import graphdetails.ActivityGraphDetailsFragmentArgs
import graphdetails.ChartLegendViewModel
import graphdetails.ViolationDirections
import java.util.concurrent.TimeUnit

class ActivityGraphDetailsFragment : Fragment() {

    private lateinit var userPreferences: UserPreferences
    /**
     * Created in setupRecycler. Reading it earlier, from spanSizeLookup or updateLegend, throws
     * because it is lateinit.
     */
    private lateinit var adapter: FlexibleItemAdapter<ListItem>
    // Shared with the fragment two levels up, which owns the chart styles
    private val styleViewModel by viewModels<ActivityGraphViewModel>(
        ownerProducer = { requireParentFragment().requireParentFragment() })
    private val chartViewModel by viewModels<ChartLegendViewModel>()
    private val navArgs by navArgs<ActivityGraphDetailsFragmentArgs>()

    // Legend entries take one column, everything else spans the full width
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // The grid has two spans, so legend rows hold two entries side by side and any other view
        // type fills a whole row. View types are compared against a layout resource id here.
        override fun getSpanSize(position: Int): Int =
            when (adapter.getItemViewType(position)) {
                R.layout.legend_item -> 1
                else -> 2
            }
    }

    private fun setupDemoText() {
        // A missing key counts as a non-driver account. Drivers see the no-data notice when they
        // have no files, and other accounts see it when they have no drivers.
        if (userPreferences.getBoolean("is_driver", false)) {
            if (userPreferences.hasFiles) {
                requireView().findViewById<TextView>(R.id.no_data_view).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.no_data_view).visibility = View.VISIBLE
            }
        } else {
            if (userPreferences.hasDrivers) {
                requireView().findViewById<TextView>(R.id.no_data_view).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.no_data_view).visibility = View.VISIBLE
            }
        }
    }

    private fun setupGraph() {
        // A null value is only reported, and the chart below still receives whatever styles holds.
        if (styleViewModel.styles == null) {
            SlackErrorReporter.postErrorMessage("Null styles while showing graph details")
        }

        // invalidate runs after the model and styles are assigned, so the chart redraws with them.
        requireView().findViewById<CyvavanChart>(R.id.chart).apply {
            setIsZoomable(true)
            activitiesModel = navArgs.activitiesModel
            styles = styleViewModel.styles
        }.invalidate()
    }

    private fun setupObservers() {
        chartViewModel.chartLegend.observe(viewLifecycleOwner) { items -> updateLegend(items) }
    }

    private fun updateLegend(items: MutableList<ListItem>) {
        // Items are added only while the adapter is empty, so later emissions for the same view
        // are ignored. A recreated view gets a new, empty adapter that takes the retained value.
        if (adapter.itemCount <= 0) adapter.addItems(items)
    }

    private fun setupRecycler() {
        val layoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = this@ActivityGraphDetailsFragment.spanSizeLookup
        }
        adapter = FlexibleItemAdapter()

        requireView().findViewById<RecyclerView>(R.id.chart_legend).apply {
            this.layoutManager = layoutManager
        }.run {
            this.adapter = this@ActivityGraphDetailsFragment.adapter
        }
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity)
            .supportActionBar?.title = DateUtils2.formatDate(
                TimeUnit.SECONDS.toMillis(navArgs.activitiesModel.group.start.toLong()))
    }

    private fun setupViewModel() {
        // Violation entries in the legend navigate to their violation destination through
        // navigateIfCurrent.
        chartViewModel.setOnViolationClick { violation: Violation ->
            navigateIfCurrent(ViolationDirections.toDirection(violation))
        }

        chartViewModel.buildChartLegend(
            navArgs.activitiesModel, styleViewModel.styles, styleViewModel.timeZone)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_activity_graph_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before setupDemoText, which reads it.
        userPreferences = App.instance.userPreferencesComponent.userPreferences

        // setupRecycler runs before setupObservers because LiveData can deliver a stored value as
        // soon as observation starts, and updateLegend needs the adapter by then.
        setupToolbar()
        setupDemoText()
        setupGraph()
        setupRecycler()
        setupViewModel()
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
