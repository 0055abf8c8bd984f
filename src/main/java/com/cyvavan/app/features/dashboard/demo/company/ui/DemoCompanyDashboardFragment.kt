/*
 * Builds a demo company dashboard in a RecyclerView from placeholder rows with zero counts and
 * empty states. onViewCreated connects the list and the add button, then fills the adapter. The
 * adapter is a field, so its rows survive view recreation, and an itemCount check keeps them from
 * being appended a second time. Rows report events back through RxJava subjects passed to them;
 * the risk score header's subject is subscribed here and opens a help dialog. That subscription
 * sits in a CompositeDisposable that is cleared when the view is destroyed.
 */
package com.cyvavan.app.features.dashboard.demo.company.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.features.dashboard.demo.company.DemoCompanyActivity
import com.cyvavan.app.features.dashboard.real.company.ui.DriverRiskScoreDialog
import com.cyvavan.app.models.dashboard.business.DueObjects
import com.cyvavan.app.models.violation.DriverViolationModel
import com.cyvavan.app.ui.download.CardAttachActivity
import app.preferences.UserPreferences
import app.util2.dpToPx
import app.dashboard.items.BusinessChartHolder
import app.dashboard.items.CardExpirationHeaderHolder
import app.dashboard.items.EmptyStateHolder
import app.dashboard.items.GapItem
import app.dashboard.items.HeaderTitleItem
import app.dashboard.items.LastUploadHeaderHolder
import app.dashboard.items.RiskScoreHeaderItem
import app.dashboard.items.ViolationGraphHolder
import app.dashboard.items.ViolationGraphItem
import adapters.FlexibleItemAdapter
import v2.ListItem
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList

class DemoCompanyDashboardFragment : Fragment() {

    private var userPreferences: UserPreferences? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userPreferences = App.instance.userPreferencesComponent.userPreferences
    }

    /**
     * Shared by all three business chart rows as their click target.
     */
    private val full =
        PublishSubject.create<BusinessChartHolder>()

    /**
     * Given to the risk score header row; initObservers turns each emission into the help dialog.
     */
    private val header =
        PublishSubject.create<RiskScoreHeaderItem>()

    private val violationGraph =
        PublishSubject.create<ViolationGraphItem>()

    /**
     * Cleared rather than disposed in onDestroyView, so initObservers can add to it again when a
     * new view is created.
     */
    private val disposable = CompositeDisposable()
    /**
     * Created once per fragment instance, so it keeps its rows across onDestroyView and
     * onViewCreated; initViews depends on this to avoid duplicate rows.
     */
    private val adapter =
        FlexibleItemAdapter<ListItem>()

    /**
     * Shared by the floating add button and the banner's button; both open CardAttachActivity.
     */
    private val downloadClickListener = View.OnClickListener {
        startActivity(Intent(context, CardAttachActivity::class.java))
    }

    // getGapWidth keeps the interface's default
    private val gapListener = object : GapItem.GapSize {
        // A getter, so DECOR_GAP_HEIGHT is passed through dpToPx on every read instead of once.
        override val gapHeight get() = DECOR_GAP_HEIGHT.dpToPx()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_dashboard, container, false)


    override fun onDestroyView() {
        super.onDestroyView()
        // Ends the header subscription, whose dialog uses childFragmentManager, while leaving the
        // container reusable for the next view.
        disposable.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initObservers() {
        disposable.add(
            header.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Every header emission shows a new dialog under the same tag in
                    // childFragmentManager.
                    DriverRiskScoreDialog().show(
                        childFragmentManager,
                        DRIVER_RISK_SCORE_HELP
                    )
                }
        )
    }

    private fun initViews() {
        // view is non-null here because initViews is called only from onViewCreated.
        view!!.findViewById<RecyclerView>(R.id.rvDashboard).apply {
            adapter = this@DemoCompanyDashboardFragment.adapter
            layoutManager = LinearLayoutManager(this@DemoCompanyDashboardFragment.context)
        }
        // The ?. call skips the listener when the layout has no view with this id.
        view!!.findViewById<FloatingActionButton>(R.id.addButton)?.setOnClickListener(downloadClickListener)

        // On a recreated view the retained adapter already holds the demo rows, so they are added
        // only when it is empty.
        if (adapter.itemCount == 0) {
            initDemoItems()
        }
    }

    /**
     * Appended in this order: banner, three charts, last upload, risk score, card expiration,
     * violation graph, then a trailing gap.
     */
    private fun initDemoItems() {
        addDemoBannerSection()
        addBusinessChartSection()
        addLastUploadSection()
        addRiskScoreSection()
        addCardExpirationSection()
        addDriverViolationSection()
        addGapHolder()
    }

    private fun addDemoBannerSection() {
        val appName = requireContext().getString(R.string.app_name)
        // The app name is inserted into both the welcome title and the subtitle format strings.
        val title = String.format(
            getString(
                R.string.welcome_to_cyvavan
            ),
            appName
        )
        val subtitle = String.format(
            getString(
                R.string.welcome_subtitle
            ),
            appName
        )
        val buttonText = getString(R.string.download_driver_card)
        adapter.appendItem(HeaderTitleItem(title, subtitle, buttonText, true, downloadClickListener))
    }

    private fun addLastUploadSection() {
        adapter.appendItem(LastUploadHeaderHolder())
        adapter.appendItem(EmptyStateHolder(EmptyStateHolder.ItemType.UPLOAD))
    }

    private fun addBusinessChartSection() {
        // All three charts get the same three categories at zero, with the full report hidden;
        // only the title string differs.
        adapter.appendItem(
            BusinessChartHolder(
                R.string.driver_downloads,
                listOf(
                    DueObjects("overdue", 0),
                    DueObjects("dueSoon", 0),
                    DueObjects("recentlyDownloaded", 0)
                ),
                fullReportVisible = false,
                click = full
            )
        )
        adapter.appendItem(
            BusinessChartHolder(
                R.string.vehicle_downloads,
                listOf(
                    DueObjects("overdue", 0),
                    DueObjects("dueSoon", 0),
                    DueObjects("recentlyDownloaded", 0)
                ),
                fullReportVisible = false,
                click = full
            )
        )

        adapter.appendItem(
            BusinessChartHolder(
                R.string.vehicle_calibration,
                listOf(
                    DueObjects("overdue", 0),
                    DueObjects("dueSoon", 0),
                    DueObjects("recentlyDownloaded", 0)
                ),
                fullReportVisible = false,
                click = full
            )
        )
    }

    private fun addCardExpirationSection() {
        adapter.appendItem(CardExpirationHeaderHolder())

        adapter.appendItem(
            EmptyStateHolder(EmptyStateHolder.ItemType.EXPIRATION)
        )
    }

    private fun addRiskScoreSection() {
        // The header receives the subject that initObservers listens to, so its emissions open the
        // risk score dialog.
        adapter.appendItem(RiskScoreHeaderItem(header))

        adapter.appendItem(
            EmptyStateHolder(EmptyStateHolder.ItemType.VIOLATION)
        )
    }

    private fun addDriverViolationSection() {
        val violationData = ArrayList<DriverViolationModel>()

        // Fourteen entries, each built with null, feed the graph.
        for (i in 0 until 14) {
            violationData.add(DriverViolationModel(null))
        }

        adapter.appendItem(
            ViolationGraphHolder(
                violationData, violationGraph,
                enableViewPager2Scrolling = {
                    (requireActivity() as DemoCompanyActivity).findViewById<ViewPager2>(
                        R.id.pager
                    ).isUserInputEnabled = it
                })
        )
    }

    private fun addGapHolder() {
        adapter.appendItem(GapItem(gapListener))
    }

    companion object {
        /**
         * Height in dp of the trailing gap row.
         */
        private const val DECOR_GAP_HEIGHT = 80
        /**
         * Tag under which the risk score dialog is shown in childFragmentManager.
         */
        private const val DRIVER_RISK_SCORE_HELP = "DRIVER_RISK_SCORE_HELP_DIALOG"
    }
}
