/*
 * Shows the items of one report type in a RecyclerView and opens a profile screen when an item is
 * clicked. The report type comes from the navigation arguments. The items come from the
 * activity-scoped ReportViewModel shared with the hosting activity, and click events come from
 * that view model's itemClicks stream. The adapter lives as long as the fragment rather than its
 * view, so it survives view recreation. Clicks are subscribed in onStart and cleared in onStop, so
 * they are acted on only while the fragment is started.
 */
package com.cyvavan.app.ui.reports

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.FlexibleItemAdapter
import app.dashboard.items.ReportItem
import app.report.ReportListFragmentArgs
import app.report.ReportViewModel
import com.tachocloud.app.R
import com.cyvavan.app.base.BaseRecyclerView
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity
import com.cyvavan.app.ui.vehicles.VehicleProfileActivity
import v2.ListItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ReportListFragment : Fragment() {

    private val adapterLazy: Lazy<FlexibleItemAdapter<ListItem>> = lazy {
        FlexibleItemAdapter()
    }
    private val argsLazy by navArgs<ReportListFragmentArgs>()
    private val viewModelLazy: ReportViewModel by activityViewModels()

    private val disposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_report_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The enter transition waits until the parent is about to draw, so the list is attached
        // and laid out before the transition runs.
        postponeEnterTransition()
        setupRecyclerView()
        (view.parent as? ViewGroup)?.doOnPreDraw {
            startPostponedEnterTransition()
        }
    }

    override fun onStart() {
        super.onStart()
        val disposable = viewModelLazy.itemClicks
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::openReportItem)
        disposable.addTo(disposables)
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    private fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<BaseRecyclerView>(R.id.rcyv_report_items)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Checked before value is read, because reading value creates the adapter. When the view
        // is recreated after back navigation, the same adapter is reattached and isInitialized is
        // already true.
        val firstFill = !adapterLazy.isInitialized()
        recyclerView.adapter = adapterLazy.value
        // Items come from the reportType navigation argument and are added once, when the adapter is
        // first created.
        if (firstFill) {
            adapterLazy.value.addItems(viewModelLazy.buildItemsForType(argsLazy.reportType))
        }
    }

    private fun openReportItem(reportItem: ReportItem) {
        // Vehicle and calibration items both open the vehicle profile. Any other type opens
        // DriverActivity with is_company set to true.
        if (
            reportItem.item.type.contentEquals("vehicle") ||
            reportItem.item.type.contentEquals("calibration")
        ) {
            val pair = Pair(reportItem.item.id, reportItem.item.title)
            val intent = Intent(context, VehicleProfileActivity::class.java).apply {
                putExtra("vehicle_title", pair.second)
                // The item id goes under the "driver_id" key here too, with the title under
                // "vehicle_title".
                putExtra("driver_id", pair.first)
            }
            startActivity(intent)
        } else {
            val id = reportItem.item.id
            val title = reportItem.item.title
            val intent = Intent(context, DriverActivity::class.java).apply {
                putExtra("driver_id", id)
                putExtra("is_company", true)
                putExtra("driver", title)
            }
            startActivity(intent)
        }
    }
}
