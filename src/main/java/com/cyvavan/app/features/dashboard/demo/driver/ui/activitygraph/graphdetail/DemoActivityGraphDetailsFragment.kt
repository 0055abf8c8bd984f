/*
 * Shows one activity group, passed as a navigation argument, as a zoomable chart with a two-column
 * legend beneath it and a disclaimer text whose visibility depends on user preferences. Chart
 * styles and the time zone come from the graph view model of the grandparent fragment. When that
 * model's demo data is null, the chart gets no styles and no legend is built. onViewCreated must
 * load preferences before setupDemoText and create the adapter in setupRecycler before the
 * observer feeds it, because both fields are lateinit.
 */
package com.cyvavan.app.features.dashboard.demo.driver.ui.activitygraph.graphdetail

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.FlexibleItemAdapter
import app.preferences.UserPreferences
import app.util2.DateUtils2
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.features.dashboard.demo.driver.ui.activitygraph.root.DemoActivityGraphViewModel
import com.cyvavan.app.views.CyvavanChart
import v2.ListItem
import java.util.concurrent.TimeUnit

class DemoActivityGraphDetailsFragment : Fragment() {

    private lateinit var userPreferences: UserPreferences

    /**
     * The owner is two fragment levels up, so this shares the instance used by that ancestor;
     * requireParentFragment throws if the fragment is not nested that deeply.
     */
    private val demoActivityGraphViewModel: DemoActivityGraphViewModel by viewModels(ownerProducer = {
        requireParentFragment().requireParentFragment()
    })
    private val viewModel: DemoActivityGraphDetailsViewModel by viewModels()
    private val args: DemoActivityGraphDetailsFragmentArgs by navArgs()
    /**
     * legendSpan reads this, so no layout may run before setupRecycler assigns it.
     */
    private lateinit var adapter: FlexibleItemAdapter<ListItem>

    // Legend items take one of the two grid columns, everything else spans the full width
    private val legendSpan = object : GridLayoutManager.SpanSizeLookup() {
        // With two spans per row, two legend items share a row at one span each, while an item of
        // any other view type fills a whole row.
        override fun getSpanSize(position: Int): Int {
            return when (adapter.getItemViewType(position)) {
                R.layout.legend_item -> 1
                else -> 2
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_activity_graph_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userPreferencesComponent = App.instance.userPreferencesComponent
        userPreferences = userPreferencesComponent.userPreferences

        setupToolbar()
        setupDemoText()
        setupGraph()
        setupRecycler()
        setupViewModel()
        setupObservers()
    }

    private fun setupDemoText(){
        // Driver accounts check hasFiles and other accounts check hasDrivers; the disclaimer is
        // visible only when the chosen flag is false.
        val isDriver = userPreferences.getBoolean("is_driver", false)
        val hasNecessaryList = if(isDriver){
            userPreferences.hasFiles
        }else{
            userPreferences.hasDrivers
        }

        if (!hasNecessaryList){
            view!!.findViewById<TextView>(R.id.demo_disclaimer_text).visibility = View.VISIBLE
        }else{
            view!!.findViewById<TextView>(R.id.demo_disclaimer_text).visibility = View.GONE
        }
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).supportActionBar?.title =
            DateUtils2.formatDate(TimeUnit.SECONDS.toMillis(args.activityData.group.start.toLong()))
    }

    private fun setupGraph() {
        view!!.findViewById<CyvavanChart>(R.id.chart).setIsZoomable(true)
        view!!.findViewById<CyvavanChart>(R.id.chart).activitiesModel = args.activityData
        view!!.findViewById<CyvavanChart>(R.id.chart).styles = demoActivityGraphViewModel.demoData.value?.second
        // Redraws the chart after its model and styles have been replaced.
        view!!.findViewById<CyvavanChart>(R.id.chart).invalidate()
    }

    private fun setupRecycler() {
        val lm = GridLayoutManager(requireContext(), 2, LinearLayoutManager.VERTICAL, false)
        lm.spanSizeLookup = legendSpan
        adapter = FlexibleItemAdapter<ListItem>()
        view!!.findViewById<RecyclerView>(R.id.chart_legend).layoutManager = lm
        view!!.findViewById<RecyclerView>(R.id.chart_legend).adapter = adapter
    }

    private fun setupViewModel() {
        // If the demo data or its styles are absent, no legend is requested and the list stays
        // empty.
        demoActivityGraphViewModel.demoData.value?.second?.let {
            viewModel.buildChartLegend(
                args.activityData, it,
                demoActivityGraphViewModel.timeZone
            )
        }
    }

    private fun setupObservers() {
        viewModel.chartLegend.observe(viewLifecycleOwner) {
            // Items are set only while the adapter is empty, so later emissions are ignored once a
            // legend is shown.
            if (adapter.itemCount <= 0)
                adapter.setItems(it)
        }
    }
}
