/*
 * Shows a list of report rows and reloads it whenever the shared view model emits a type
 * selection. Each selection calls loadReports with the stored API key; a non-empty result replaces
 * the adapter contents, an empty one shows an empty-state row, and a failure shows an error row.
 * Report rows navigate to the full report list using their tag, while item clicks coming from the
 * view model open a vehicle or driver screen. Click handling lives in one disposable set for the
 * started state, and the view-bound streams live in another set that lasts as long as the view.
 */
package com.cyvavan.app.ui.reports

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.FlexibleItemAdapter
import io.reactivex.rxkotlin.addTo
import app.android.util.navigateIfCurrent as navigate
import app.dashboard.items.EmptyStateHolder
import app.dashboard.items.ButtonHolder as ReportHolder
import app.preferences.UserPreferences
import v2.ListItem
import app.report.ReportListFragmentDirections
import app.report.ReportViewModel
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseRecyclerView
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity
import com.cyvavan.app.ui.vehicles.VehicleProfileActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class ReportOverviewFragment : Fragment() {
    /**
     * Holds only the click subscription made in onStart. clear() in onStop disposes it but keeps
     * the set usable, so each restart adds one fresh subscription instead of stacking them.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the streams that touch views. They are cleared in onDestroyView, so none of them
     * outlive the view they write to.
     */
    private val viewDisposables = CompositeDisposable()
    /**
     * Scoped to the activity, so other fragments of the same activity share this instance and its
     * streams.
     */
    private val viewModel by activityViewModels<ReportViewModel>()
    private val userPreferences: UserPreferences by lazy {
        App.instance.userPreferencesComponent.userPreferences
    }
    /**
     * The adapter is created lazily and survives view recreation, so the same instance is
     * reattached to each new RecyclerView.
     */
    private val adapter: FlexibleItemAdapter<ListItem> by lazy {
        FlexibleItemAdapter<ListItem>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_report_overview, container, false)
    }

    override fun onStart() {
        super.onStart()
        viewModel.itemClicks.observeOn(AndroidSchedulers.mainThread())
            .subscribe { report ->
                val type = report.item.type
                // Both "vehicle" and "calibration" open the vehicle profile. Every other type,
                // including unknown ones, falls through to the driver screen.
                if (type.contentEquals("vehicle") || type.contentEquals("calibration")) {
                    val (vehicleId, vehicleTitle) = Pair(report.item.id, report.item.title)
                    startActivity(Intent(context, VehicleProfileActivity::class.java).apply {
                        putExtra("vehicle_title", vehicleTitle)
                        putExtra("driver_id", vehicleId)
                    })
                } else {
                    val driverId = report.item.id
                    val driverName = report.item.title
                    startActivity(Intent(context, DriverActivity::class.java).apply {
                        putExtra("driver_id", driverId)
                        putExtra("is_company", true)
                        putExtra("driver", driverName)
                    })
                }
            }.addTo(disposables)
    }

    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<BaseRecyclerView>(R.id.rv_reports).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }

        // Each selection starts its own load. Errors are handled inside the inner stream and
        // replaced with an empty completion, so the outer subscription survives. If the first load
        // fails, the error row is shown and the next selection still loads. Because flatMap does
        // not cancel earlier loads, loads that overlap each deliver into the adapter in the order
        // they finish.
        viewModel.typeSelections
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { type ->
                viewModel.loadReports(userPreferences.getString("apiKey", ""), type)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { addNetworkErrorHolder() }
                    .onErrorResumeNext(Observable.empty())
            }
            .subscribe({ typeList ->
                if (typeList.isEmpty()) showEmptyState()
                else {
                    // The adapter is cleared first, so the list holds only the latest result and
                    // no rows from an earlier type.
                    adapter.removeAllItems()
                    adapter.addItems(typeList)
                    // Listeners are attached after the items are added. Only ReportHolder rows get
                    // one; other row kinds are not wired to navigation here.
                    adapter.items.forEach { item ->
                        if (item is ReportHolder) {
                            item.clickListener = View.OnClickListener { onItemClicked(item, it) }
                        }
                    }
                }
            }, { throwable ->
                addNetworkErrorHolder()
            }).addTo(viewDisposables)

        // The loading flag swaps the list for the progress bar; see setLoading.
        viewModel.loading.observeOn(AndroidSchedulers.mainThread())
            .subscribe { flag ->
                setLoading(flag)
            }.addTo(viewDisposables)

        // Called last, once the streams above are subscribed.
        viewModel.onIntentReceived(requireActivity().intent)
    }

    /**
     * Replaces every row with a single error row, whatever was shown before.
     */
    private fun addNetworkErrorHolder() {
        adapter.removeAllItems()
        adapter.addErrorItem()
    }

    private fun showEmptyState() {
        adapter.removeAllItems()
        adapter.addTypedItem(EmptyStateHolder.ItemType.REPORT)
    }

    /**
     * requireView needs a live view. This runs only from the loading subscription, which is
     * cleared in onDestroyView, so calls stay within the view's lifetime.
     */
    private fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            requireView().findViewById<BaseRecyclerView>(R.id.rv_reports).visibility = View.GONE
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        } else {
            requireView().findViewById<BaseRecyclerView>(R.id.rv_reports).visibility = View.VISIBLE
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        }
    }

    /**
     * The cast relies on this method being reached only from listeners set on ReportHolder rows in
     * onViewCreated.
     */
    private fun onItemClicked(holder: ListItem, view: View) {
        val tag = (holder as ReportHolder).tag
        navigate(
            ReportListFragmentDirections.openFullReportList(tag)
        )
    }
}
