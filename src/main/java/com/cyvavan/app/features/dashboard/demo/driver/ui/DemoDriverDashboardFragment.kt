/*
 * Shows a demo driver dashboard filled with placeholder values in a two-column grid list, with no
 * real driver data behind it. onCreate reads the subscription-expired flag and sets up the
 * payments router. onViewCreated then wires the list, fills the adapter once, and subscribes to
 * the header's expired-account stream. The add-button and the welcome header share one click
 * listener. That listener either opens card attachment or, when the subscription has expired,
 * shows a snackbar that leads to the payment flow. Each metric card opens a help dialog keyed by
 * its metric name.
 */
package com.cyvavan.app.features.dashboard.demo.driver.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.tachocloud.app.R.id as ResourceIds
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.cyvavan.app.App
import com.cyvavan.app.features.dashboard.demo.driver.DemoDriverActivity
import com.cyvavan.app.features.dashboard.real.driver.ui.HelpDialog
import com.cyvavan.app.features.payments.PaymentsRouter
import com.cyvavan.app.models.violation.DriverViolationModel
import com.cyvavan.app.ui.download.CardAttachActivity
import adapters.FlexibleItemAdapter
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.android.util.showFragmentToastRes
import app.dashboard.items.DashboardCardHolder
import app.dashboard.items.DoubleStringHolder
import app.dashboard.items.EmptyStateHolder
import app.dashboard.items.GapItem
import app.dashboard.items.HeaderTitleHolder
import app.dashboard.items.HeaderTitleItem
import app.dashboard.items.ViolationGraphHolder
import app.dashboard.items.ViolationGraphItem
import app.dashboard.items.ViolationHeaderHolder
import io.reactivex.disposables.CompositeDisposable
import v2.ListItem
import app.preferences.UserPreferences
import app.util2.dpToPx

class DemoDriverDashboardFragment : Fragment() {

    companion object {
        private const val DEMO_DRIVER_DASHBOARD_HELP = "DEMO_DRIVER_DASHBOARD_HELP_DIALOG"
        private const val DASH = "-"
        /**
         * A progress of 0 out of 1 renders each demo card with an empty bar.
         */
        private const val PROGRESS_CURRENT = 0f
        private const val PROGRESS_MAX = 1f

        private const val GRID_COLUMN_COUNT = 2
        private const val GRID_ITEM_SIZE_FULL_WIDTH = 2
        private const val GRID_ITEM_SIZE_ONE_COLUMN = 1

        /**
         * The value is in dp and is converted to pixels each time the gap height is read.
         */
        private const val DECOR_GAP_HEIGHT = 80
    }

    /**
     * Passed to the expired-account header, so taps on its button reach the subscription in
     * initObservers and start the payment flow.
     */
    private val expired: PublishSubject<Any> = PublishSubject.create()
    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take new
     * subscriptions when the view is created again.
     */
    private val disposable: CompositeDisposable = CompositeDisposable()

    /**
     * Held by the fragment rather than the view, so its items survive view recreation; initViews
     * relies on this to avoid adding them twice.
     */
    private val adapter: FlexibleItemAdapter<ListItem> = FlexibleItemAdapter()
    private lateinit var paymentsRouter: PaymentsRouter
    private lateinit var userPreferences: UserPreferences

    /**
     * Reads isSubscriptionExpired at click time, so the flag set in onCreate is already in place
     * even though the field is declared below.
     */
    private val downloadClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            // Nothing to do without an attached context
            val context = context ?: return
            if (!isSubscriptionExpired) {
                startActivity(Intent(context, CardAttachActivity::class.java))
            } else {
                // The indefinite snackbar stays until its action is tapped, and it is anchored to
                // the add-button in the current view.
                val snack = Snackbar.make(view!!.findViewById<FloatingActionButton>(ResourceIds.addButton), getString(com.tachocloud.app.R.string.dashboard_subscription_expired_snackbar), Snackbar.LENGTH_INDEFINITE)
                snack.setBackgroundTint(ContextCompat.getColor(context, com.tachocloud.app.R.color.pale_grey))
                    .setAction(com.tachocloud.app.R.string.okay) {
                        // paymentsRouter is lateinit, so clicks are only valid after onCreate has
                        // run.
                        paymentsRouter.startPaymentFlow(context)
                    }.show()
            }
        }
    }

    private var isSubscriptionExpired = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userPreferences = App.instance.userPreferencesComponent.userPreferences
        paymentsRouter = PaymentsRouter(userPreferences)
        // Defaults to false both when arguments are null and when the key is absent.
        isSubscriptionExpired = arguments?.getBoolean("is_subscription_expired") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.tachocloud.app.R.layout.fragment_dashboard, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the expired-stream subscription so it does not outlive the view it toasts into.
        disposable.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews runs first so the header that holds the expired subject already exists when
        // initObservers subscribes to it.
        initViews()
        initObservers()
    }

    private fun initViews() {
        val recyclerView: RecyclerView = view!!.findViewById(ResourceIds.rvDashboard)
        val layoutManager = GridLayoutManager(context, GRID_COLUMN_COUNT, GridLayoutManager.VERTICAL, false)
        // Sets the span lookup before the adapter is attached, so the first layout already uses
        // the per-item widths.
        layoutManager.setSpanSizeLookup(dashboardSpan)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
        view!!.findViewById<FloatingActionButton>(ResourceIds.addButton).setOnClickListener(downloadClickListener)

        // The adapter outlives the view, so the items are added only once.
        if (adapter.itemCount == 0) {
            initDemoItems()
        }
    }

    /**
     * The call order is the display order: header, eight metric cards, three label rows, violation
     * graph, violation header, empty state, then a bottom gap.
     */
    private fun initDemoItems() {
        addHeader()
        addDashboardItems()
        addDoubleStrings()
        addDriverViolationGraph()
        addDriverViolations()
        addBottomGap()
    }

    /**
     * Metric cards take one of the two columns and every other item spans both. For example, the
     * full-width header is followed by cards 1 to 8, which form four rows of two.
     */
    private val dashboardSpan = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (adapter.getItemViewType(position)) {
                com.tachocloud.app.R.layout.dashboard_card_holder -> GRID_ITEM_SIZE_ONE_COLUMN
                else -> GRID_ITEM_SIZE_FULL_WIDTH
            }
        }
    }

    private fun addHeader() {
        // An expired account gets a support header wired to the expired subject instead of the
        // welcome header with the download button.
        if (isSubscriptionExpired) {
            adapter.appendItem(
                HeaderTitleHolder(
                    getString(com.tachocloud.app.R.string.account_blocked),
                    getString(com.tachocloud.app.R.string.please_contact_support),
                    getString(com.tachocloud.app.R.string.contact_support),
                    expired
                )
            )
        } else {
            // The app name is inserted into both the welcome title and the subtitle format
            // strings.
            val appName = requireContext().getString(com.tachocloud.app.R.string.app_name)
            adapter.appendItem(
                HeaderTitleItem(
                    title = String.format(getString(com.tachocloud.app.R.string.welcome_to_cyvavan), appName),
                    subtitle = String.format(getString(com.tachocloud.app.R.string.welcome_subtitle), appName),
                    btnText = getString(com.tachocloud.app.R.string.download_driver_card),
                    clickListener = downloadClickListener,
                    showButton = true
                )
            )
        }
    }

    /**
     * Adds eight cards, all showing DASH with empty progress. isPair is true on the first card of
     * each two-card row. Each card passes the same key to isDate and to its help dialog.
     */
    private fun addDashboardItems() {
        adapter.appendItem(
            DashboardCardHolder(
                title = getString(com.tachocloud.app.R.string.remaining_driving_time_without_break),
                time = DASH,
                max = DASH,
                progress = PROGRESS_CURRENT,
                maxProgress = PROGRESS_MAX,
                isPair = true,
                isDate = isDate("remainingDrivingTimeWithoutBreak")
            ) {
                openHelpDialog("remainingDrivingTimeWithoutBreak")
            }
        )
        adapter.appendItem(
            DashboardCardHolder(
                title = getString(com.tachocloud.app.R.string.remaining_driving_time_this_week),
                time = DASH,
                max = DASH,
                progress = PROGRESS_CURRENT,
                maxProgress = PROGRESS_MAX,
                isPair = false,
                isDate = isDate("remainingDrivingTimeThisWeek")
            ) {
                openHelpDialog("remainingDrivingTimeThisWeek")
            }
        )
        adapter.appendItem(
            DashboardCardHolder(
                title = getString(com.tachocloud.app.R.string.weekly_rest_start_time),
                time = DASH,
                max = DASH,
                progress = PROGRESS_CURRENT,
                maxProgress = PROGRESS_MAX,
                isPair = true,
                isDate = isDate("weeklyRestStartTime")
            ) {
                openHelpDialog("weeklyRestStartTime")
            }
        )
        adapter.appendItem(
            DashboardCardHolder(
                title = getString(com.tachocloud.app.R.string.remaining_extensions_of_driving_time),
                time = DASH,
                max = DASH,
                progress = PROGRESS_CURRENT,
                maxProgress = PROGRESS_MAX,
                isPair = false,
                isDate = isDate("remainingExtensionsOfDrivingTimeTo10h")
            ) {
                openHelpDialog("remainingExtensionsOfDrivingTimeTo10h")
            }
        )
        adapter.appendItem(
            DashboardCardHolder(
                title = getString(com.tachocloud.app.R.string.remaining_daily_driving_time),
                time = DASH,
                max = DASH,
                progress = PROGRESS_CURRENT,
                maxProgress = PROGRESS_MAX,
                isPair = true,
                isDate = isDate("remainingDailyDrivingTime")
            ) {
                openHelpDialog("remainingDailyDrivingTime")
            }
        )
        adapter.appendItem(
            DashboardCardHolder(
                title = getString(com.tachocloud.app.R.string.remaining_daily_rest_period_reductions),
                time = DASH,
                max = DASH,
                progress = PROGRESS_CURRENT,
                maxProgress = PROGRESS_MAX,
                isPair = false,
                isDate = isDate("remainingDailyRestPeriodReductions")
            ) {
                openHelpDialog("remainingDailyRestPeriodReductions")
            }
        )
        adapter.appendItem(
            DashboardCardHolder(
                title = getString(com.tachocloud.app.R.string.remaining_driving_time_next_week),
                time = DASH,
                max = DASH,
                progress = PROGRESS_CURRENT,
                maxProgress = PROGRESS_MAX,
                isPair = true,
                isDate = isDate("remainingDrivingTimeNextWeek")
            ) {
                openHelpDialog("remainingDrivingTimeNextWeek")
            }
        )
        adapter.appendItem(
            DashboardCardHolder(
                title = getString(com.tachocloud.app.R.string.daily_rest_start_time),
                time = DASH,
                max = DASH,
                progress = PROGRESS_CURRENT,
                maxProgress = PROGRESS_MAX,
                isPair = false,
                isDate = isDate("dailyRestStartTime")
            ) {
                openHelpDialog("dailyRestStartTime")
            }
        )
    }

    /**
     * Adds three label rows with empty values, since the demo has no download or card dates.
     */
    private fun addDoubleStrings() {
        adapter.appendItem(
            DoubleStringHolder(
                first = getString(com.tachocloud.app.R.string.last_download),
                second = ""
            )
        )
        adapter.appendItem(
            DoubleStringHolder(
                first = getString(com.tachocloud.app.R.string.next_download),
                second = ""
            )
        )
        adapter.appendItem(
            DoubleStringHolder(
                first = getString(com.tachocloud.app.R.string.card_valid_until),
                second = ""
            )
        )
    }

    private fun addDriverViolationGraph() {
        // Created here and handed only to the graph; nothing in this fragment subscribes to it.
        val publishSubject = PublishSubject.create<ViolationGraphItem>()
        adapter.appendItem(
            ViolationGraphHolder(
                // Two weeks of empty demo data
                data = List(14) { DriverViolationModel(null) },
                graphItemClick = publishSubject,
                enableViewPager2Scrolling = {
                    val viewPager2 = (requireActivity() as DemoDriverActivity).findViewById<ViewPager2>(ResourceIds.pager)
                    viewPager2.isUserInputEnabled = it
                }
            )
        )
    }

    /**
     * Adds a header whose click opens the help dialog keyed "infringements", followed by the
     * violation empty state.
     */
    private fun addDriverViolations() {
        // Violation header
        adapter.appendItem(
            ViolationHeaderHolder(0).apply {
                clickListener = View.OnClickListener {
                    HelpDialog.newInstance("infringements").show(childFragmentManager, DEMO_DRIVER_DASHBOARD_HELP)
                }
            }
        )

        // Empty state for violations
        adapter.appendItem(
            EmptyStateHolder(EmptyStateHolder.ItemType.VIOLATION)
        )
    }

    private fun addBottomGap() {
        // The trailing gap keeps the last list item from ending flush with the bottom of the list.
        adapter.appendItem(GapItem(gapListener))
    }

    /**
     * Only the two rest start time keys count as dates. For example, "weeklyRestStartTime" gives
     * true and "remainingDailyDrivingTime" gives false.
     */
    private fun isDate(key: String): Boolean {
        val isDate = key == "weeklyRestStartTime"
                || key == "dailyRestStartTime"
        return isDate
    }

    private val gapListener = object : GapItem.GapSize {
        // The value is computed on every read rather than cached, so each access converts
        // DECOR_GAP_HEIGHT again.
        override val gapHeight: Int get() {
            return DECOR_GAP_HEIGHT.dpToPx()
        }
    }

    /**
     * Emissions are handled on the main thread. Because the source is a PublishSubject, only taps
     * made after this subscription are delivered. An error shows a short toast instead of starting
     * payment.
     */
    private fun initObservers() {
        disposable.add(
            expired
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { paymentsRouter.startPaymentFlow(context) },
                    { showFragmentToastRes(com.tachocloud.app.R.string.card_user_status_failed, Toast.LENGTH_SHORT) })
        )
    }

    private fun openHelpDialog(key: String) {
        // Every help dialog uses the same tag on the child fragment manager, whichever key it
        // shows.
        HelpDialog.newInstance(key).show(childFragmentManager, DEMO_DRIVER_DASHBOARD_HELP)
    }
}
