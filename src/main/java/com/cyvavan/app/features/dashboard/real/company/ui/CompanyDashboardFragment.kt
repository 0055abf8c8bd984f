/*
 * Shows a company dashboard as one RecyclerView list, fed by a single FlexibleItemAdapter that
 * several view model streams rebuild. While the loading stream says true, the list holds skeleton
 * placeholders. The dashboard stream then replaces them with the real items, an optional trial
 * banner and a trailing gap, or with an empty row or an error row. Other streams carry taps on
 * items and open report screens, violation screens or a help dialog. Every subscription goes into
 * one CompositeDisposable that is cleared when the view is destroyed, and initViews runs before
 * initObservers so the adapter is attached before any stream fills it.
 */
package com.cyvavan.app.features.dashboard.real.company.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dashboard.items.CardExpirationHeaderHolder
import app.dashboard.items.FakeDividerHolder
import app.dashboard.items.GapItem
import app.dashboard.items.HeaderTitleItem
import app.dashboard.items.LastUploadHeaderHolder
import app.dashboard.items.RiskScoreHeaderItem
import app.dashboard.items.ViolationGraphHolder
import app.dashboard2.PieChartPlaceholder
import app.dashboard2.TypedPlaceholderItem
import app.dashboard2.TypedPlaceholderItem.PlaceholderType
import app.dashboard2.ViolationGraphHolder as ViolationGraphPlaceholder
import app.preferences.UserPreferences
import app.util2.DateUtils
import app.util2.DependencyProvider
import app.util2.dpToPx
import adapters.FlexibleItemAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.features.dashboard.real.company.CompanyActivity
import com.cyvavan.app.ui.download.CardAttachActivity
import com.cyvavan.app.ui.reports.ReportActivity
import com.cyvavan.app.ui.violation.ui.company.CompanyViolationActivity
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import v2.ListItem
import java.util.Date
import java.util.concurrent.TimeUnit

class CompanyDashboardFragment : Fragment() {
    companion object {
        /**
         * Height in dp; gapListener converts it to pixels each time gapHeight is read.
         */
        private const val DECOR_GAP_HEIGHT = 80
        private const val DRIVER_RISK_SCORE_HELP = "DRIVER_RISK_SCORE_HELP_DIALOG"
    }

    /**
     * Collects every subscription made in initObservers so they can all be released together with
     * the view.
     */
    private val disposable = CompositeDisposable()

    private val userPreferences: UserPreferences by lazy {
        App.instance.userPreferencesComponent.userPreferences
    }

    private val viewModelFactory by lazy { DependencyProvider.provideCompanyDashboardFactory() }

    /**
     * Created lazily on first use in initObservers and scoped to this fragment through
     * ViewModelProvider.
     */
    private val viewModel: CompanyDashboardViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[CompanyDashboardViewModel::class.java]
    }

    /**
     * One adapter lives as long as the fragment, across view recreations; each handler edits its
     * items and then calls notifyDataSetChanged itself.
     */
    private val adapter = FlexibleItemAdapter<ListItem>()
    /**
     * Shared by the skeleton list and the real list, so both end with the same gap.
     */
    private val gapListener = object : GapItem.GapSize {
        override val gapHeight: Int get() = DECOR_GAP_HEIGHT.dpToPx()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_dashboard,
            container,
            false
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the current subscriptions but leaves the container usable, so a later
        // onViewCreated can subscribe again.
        disposable.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    private fun addEmptyItemHolder() {
        // Does not remove existing items; it relies on the dashboard handler having already called
        // removeAllItems.
        adapter.addEmptyItem()
        adapter.notifyDataSetChanged()
    }

    private fun addNetworkErrorHolder() {
        adapter.removeAllItems()
        adapter.addErrorItem()
        adapter.notifyDataSetChanged()
    }

    private fun addTrialHolder() {
        // Only the "trial" status adds the banner; the expiry and now are both in seconds.
        if (userPreferences.getStatus() == "trial") {
            val now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            // toDays truncates, and days + 1 below rounds up: 36 hours left gives days = 1 and the
            // text shows 2. With 10 hours already past expiry, -10 hours truncates to 0 and still
            // shows 1.
            val days = TimeUnit.SECONDS.toDays(
                userPreferences.getExpiresAt() - now
            ).toInt()

            // The empty string and false go to the last two HeaderTitleItem parameters by
            // position.
            adapter.appendItem(
                HeaderTitleItem(
                    title = getString(R.string.trial_period),
                    subtitle = String.format(
                        requireContext().resources.getQuantityString(
                            R.plurals.trial_expires_title,
                            days + 1
                        ),
                        days + 1
                    ),
                    "", false
                )
            )
            adapter.appendItem(FakeDividerHolder())
        }
    }

    /**
     * The lint warning is not needed because each returned Disposable is kept through addTo.
     */
    @SuppressLint("CheckResult")
    private fun initObservers() {
        viewModel
            .loading()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loading ->
                if (loading) {
                    // True swaps the content for skeleton rows; false empties the list, which
                    // stays blank until the dashboard stream emits.
                    adapter.removeAllItems()
                    adapter.addItems(skeletonViewItems())
                } else {
                    adapter.removeAllItems()
                }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposable)

        viewModel
            .fullReport()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { clickable ->
                val context = context ?: return@subscribe
                // The title id of the tapped pie chart picks the report title and type extras; any
                // other id gives null, and nothing opens.
                val data = when (clickable.getTitleId()) {
                    R.string.driver_downloads -> {
                        listOf(
                            "report_title" to context.getString(R.string.driver_file_downloads),
                            "report_type" to "driver"
                        )
                    }
                    R.string.vehicle_downloads -> {
                        listOf(
                            "report_title" to context.getString(R.string.vehicle_file_downloads),
                            "report_type" to "vehicle"
                        )
                    }
                    R.string.vehicle_calibration -> {
                        listOf(
                            "report_title" to context.getString(R.string.tachograph_calibration_report),
                            "report_type" to "calibration"
                        )
                    }
                    else -> null
                }

                data?.let {
                    val intent = Intent(context, ReportActivity::class.java)
                    // Each pair becomes a String extra on the intent.
                    data.forEach { (first, second) -> intent.putExtra(first, second) }
                    startActivity(intent)
                }
            }
            .addTo(disposable)

        viewModel
            .riskScore()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The tag names the dialog inside the child fragment manager.
                DriverRiskScoreDialog()
                    .show(childFragmentManager, DRIVER_RISK_SCORE_HELP)
            }
            .addTo(disposable)

        viewModel
            .lastUpload()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { last ->
                val intent = Intent(requireActivity(), CompanyViolationActivity::class.java)
                // Opens violations for the one driver of the tapped row over the default date
                // range; the risk handler below does the same.
                intent.putExtra("ALL_DRIVERS", false)
                intent.putExtra("DRIVER_ID", last.driverLastUpload.id)
                intent.putExtra("FROM", DateUtils.defaultRangeStart())
                intent.putExtra("TO", DateUtils.defaultRangeEnd())
                startActivity(intent)
            }
            .addTo(disposable)

        viewModel
            .risk()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { risk ->
                val intent = Intent(requireActivity(), CompanyViolationActivity::class.java)
                intent.putExtra("ALL_DRIVERS", false)
                intent.putExtra("DRIVER_ID", risk.driverId)
                intent.putExtra("FROM", DateUtils.defaultRangeStart())
                intent.putExtra("TO", DateUtils.defaultRangeEnd())
                startActivity(intent)
            }
            .addTo(disposable)

        viewModel
            .violationGraph()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { graph ->
                graph.violationDateMs?.let {
                    val intent = Intent(requireActivity(), CompanyViolationActivity::class.java)
                    intent.putExtra("ALL_DRIVERS", true)
                    intent.putExtra("FROM", DateUtils.rangeStartFor(Date(it)))
                    intent.putExtra("TO", DateUtils.rangeEndFor(Date(it)))
                    startActivity(intent)
                }
            }
            .addTo(disposable)

        viewModel
            .dashboard(userPreferences.getString("apiKey", ""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val items = it

                // Clears skeleton rows or an earlier result, so the banner and the items start
                // from an empty list.
                adapter.removeAllItems()

                if (items.isNotEmpty()) {
                    // Called first so the trial banner sits at the top, above the dashboard items.
                    addTrialHolder()
                    items.forEach { item ->
                        if (item is ViolationGraphHolder) {
                            // Gives each graph item a callback that switches swiping on or off for
                            // the host CompanyActivity's ViewPager2, so the graph can turn off
                            // page swipes while it handles drags.
                            item.enableViewPager2Scrolling = { scrolling: Boolean ->
                                (requireActivity() as CompanyActivity).findViewById<ViewPager2>(R.id.pager)
                                    .isUserInputEnabled = scrolling
                            }
                        }
                    }
                    adapter.addItems(items)
                    // The trailing gap goes after the last item and before notifyDataSetChanged,
                    // so a single refresh covers the whole list.
                    adapter.appendItem(GapItem(gapListener))

                    adapter.notifyDataSetChanged()
                } else {
                    // An empty result shows only the empty row; no trial banner or gap is added.
                    addEmptyItemHolder()
                }
            }, {
                // Any error replaces the whole list with the error row, and after onError this
                // subscription gets no further dashboard values.
                addNetworkErrorHolder()
            })
            .addTo(disposable)
    }

    private fun initViews() {
        val listDashboard = requireView().findViewById<RecyclerView>(R.id.rvDashboard)
        listDashboard.adapter = adapter
        // The adapter is attached here before initObservers starts filling it.
        listDashboard.layoutManager = LinearLayoutManager(context)

        requireView().findViewById<FloatingActionButton>(R.id.addButton).setOnClickListener {
            // The floating button opens the card attach screen.
            startActivity(Intent(context, CardAttachActivity::class.java))
        }
    }

    /**
     * Builds a placeholder list in the shape of the real dashboard: three pie charts, three
     * headers each followed by five typed rows, a graph placeholder and the gap, which is 20 items
     * in all.
     */
    private fun skeletonViewItems(): MutableList<ListItem> {
        // Only satisfies the RiskScoreHeaderItem constructor; nothing in this fragment emits on it
        // or reads it.
        val scoreSubject = PublishSubject.create<RiskScoreHeaderItem>()

        val result = mutableListOf<ListItem>()
        result.add(PieChartPlaceholder(R.string.driver_downloads))
        result.add(PieChartPlaceholder(R.string.vehicle_downloads))
        result.add(PieChartPlaceholder(R.string.vehicle_calibration))

        result.add(LastUploadHeaderHolder())
        repeat(5) {
            result.add(
                TypedPlaceholderItem(
                    PlaceholderType.COMPANY_LAST_UPLOAD
                )
            )
        }

        result.add(RiskScoreHeaderItem(scoreSubject))
        repeat(5) {
            result.add(
                TypedPlaceholderItem(
                    PlaceholderType.COMPANY_RISK_SCORE
                )
            )
        }

        result.add(CardExpirationHeaderHolder())
        repeat(5) {
            result.add(
                TypedPlaceholderItem(
                    PlaceholderType.COMPANY_CARD_EXP
                )
            )
        }

        result.add(ViolationGraphPlaceholder())

        result.add(GapItem(gapListener))

        return result
    }
}
