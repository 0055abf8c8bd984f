/*
 * Shows a driver's dashboard as a two-column grid of cards in a RecyclerView, with the data
 * supplied by a view model. onCreate sets up the preferences, the view model, the driver id and
 * the string resolver. onViewCreated then builds the grid and subscribes to the view model's
 * loading, graph-selection and dashboard streams, and all of these subscriptions go into one
 * CompositeDisposable that is cleared in onDestroyView. While the data loads, placeholder items
 * fill the list. A dashboard result replaces them with an optional trial banner, the returned
 * items and a bottom gap, then attaches click handlers that open the violation screen or a help
 * dialog. A failed load logs the user out on HTTP 401 and shows an error item otherwise.
 */
package com.cyvavan.app.features.dashboard.real.driver.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dashboard.items.ButtonHolder
import app.dashboard.items.GapItem
import app.dashboard.items.HeaderTitleItem
import app.dashboard.items.ViolationDetailHolder
import app.dashboard.items.ViolationGraphHolder
import app.dashboard.items.ViolationHeaderHolder
import app.dashboard2.TypedPlaceholderItem
import app.dashboard2.ViolationGraphHolder as ViolationGraphPlaceholder
import app.preferences.ApplicationPreferences
import app.preferences.FilePreferences
import app.preferences.UserPreferences
import app.util2.DateUtils
import app.util2.DependencyProvider
import app.util2.LogoutHelper
import app.util2.dpToPx
import adapters.FlexibleItemAdapter
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity
import com.cyvavan.app.features.payments.PaymentsRouter
import com.cyvavan.app.ui.download.CardAttachActivity
import com.cyvavan.app.ui.violation.ui.driver.PrivateViolationActivity
import v2.ListItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Implements StringResourceResolver so the view model can get localized strings through this
 * fragment; it is registered as the resolver in onCreate.
 */
class DriverDashboardFragment : Fragment(), StringResourceResolver {

    companion object {

        const val KEY_INFRINGEMENTS = "infringements"

        /**
         * The grid has two columns, so a full-width item takes 2 spans and a card takes 1.
         */
        private const val GRID_COLUMN_COUNT = 2
        private const val GRID_ITEM_SIZE_FULL_WIDTH = 2
        private const val GRID_ITEM_SIZE_ONE_COLUMN = 1
        private const val DRIVER_DASHBOARD_HELP = "DRIVER_DASHBOARD_HELP_DIALOG"
        /**
         * Given in dp and converted to pixels each time gapListener is read.
         */
        private const val DECOR_GAP_HEIGHT: Int = 80
    }


    private val adapter = FlexibleItemAdapter<ListItem>()

    private lateinit var viewModel: DriverDashboardViewModel
    private lateinit var viewModelFactory: DriverDashboardViewModelFactory
    private lateinit var uPrefs: UserPreferences
    private lateinit var fPrefs: FilePreferences
    private lateinit var aPrefs: ApplicationPreferences

    private lateinit var paymentsRouter: PaymentsRouter

    private val disposable = CompositeDisposable()

    /**
     * An item whose view type is the dashboard_card_holder layout takes one column, and every
     * other item spans both. For example, four cards in a row fill two grid rows of two.
     */
    private val dashboardSpan = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return when (adapter.getItemViewType(position)) {
                R.layout.dashboard_card_holder -> GRID_ITEM_SIZE_ONE_COLUMN
                else -> GRID_ITEM_SIZE_FULL_WIDTH
            }
        }
    }

    private val gapListener = object : GapItem.GapSize {
        override val gapHeight: Int get() {
            return DECOR_GAP_HEIGHT.dpToPx()
        }
    }

    /**
     * Adds a banner only for a private user whose subscription type is "trial". The expiry is
     * compared with the current time in epoch seconds, and the difference is truncated to whole
     * days, then shown plus one. For example, 36 hours left is 129600 s, which becomes 1 day and
     * is shown as 2.
     */
    private fun addTrialHolder(context: Context) {

        val isPrivateUser = uPrefs.getUserType() == UserPreferences.UserType.PRIVATE
        val isTrial = uPrefs.getSubscriptionType() == "trial"

        val showTrial = isPrivateUser && isTrial
        if (showTrial) {
            val now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
            val expiryLong = uPrefs.getExpiresAt() - now
            val remainingDays =
                TimeUnit.SECONDS.toDays(expiryLong).toInt()

            val title = getStringResource(R.string.trial_period)
            val subTitle = context.resources
                .getQuantityString(R.plurals.trial_expires_title, remainingDays + 1)
                .let { String.format(it, remainingDays + 1) }
            val buttonText = getStringResource(R.string.add_payment_method)

            adapter.appendItem(HeaderTitleItem(
                title = title,
                subtitle = subTitle,
                btnText = buttonText,
                showButton = true,
                clickListener = View.OnClickListener {
                    // Starts the payment flow with the context captured when the banner was built.
                    paymentsRouter.startPaymentFlow(context)
                }))
        }
    }

    /**
     * Clears the list first so the error item is the only content.
     */
    private fun addNetworkErrorHolder() {
        adapter.removeAllItems()
        adapter.addErrorItem()
    }

    private fun handleNetworkError(
        activity: FragmentActivity?,
        uPrefs: UserPreferences,
        aPrefs: ApplicationPreferences,
        fPrefs: FilePreferences,
        e: Throwable
    ) {
        // Only HTTP 401 logs the user out; every other HTTP code and every non-HTTP error shows
        // the error item.
        if (e is HttpException) {
            if (e.code() == 401) {
                LogoutHelper.logout(activity, uPrefs, fPrefs, aPrefs)
            } else {
                addNetworkErrorHolder()
            }
        } else {
            addNetworkErrorHolder()
        }
    }

    private fun initObservers() {

        // When true, the list contents are replaced with skeleton placeholders; when false, the
        // list is emptied. In both cases the adapter is fully refreshed.
        viewModel.loading()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    adapter.removeAllItems()
                    adapter.addItems(skeletonViewItems())
                } else {
                    adapter.removeAllItems()
                }
                adapter.notifyDataSetChanged()
            }
            .addTo(disposable)


        // A graph event that carries a date opens the violation screen for that day; an event with
        // a null date is ignored.
        viewModel.violationGraph()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { graph ->
                graph.violationDateMs?.let {
                    openPrivateViolationActivitySelectedDay(it.toLong())
                }
            }
            .addTo(disposable)

        // The key falls back to an empty string when it is not stored. The request runs on the io
        // scheduler and its results are handled on the main thread.
        val apiKey = uPrefs.getString("apiKey", "")
        viewModel.dashboard(apiKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                adapter.removeAllItems()
                // An empty result leaves only the empty-state item in the list.
                if (result.isEmpty()) {
                    adapter.addEmptyItem()
                } else {
                    val context = requireContext()
                    // The trial banner is appended before the result, so it heads the list.
                    addTrialHolder(context)
                    adapter.addItems(result)
                    adapter.appendItem(GapItem(gapListener))

                    // Click handlers are attached after all items are added, by walking every
                    // adapter item, including the banner and the gap. Items of other types are
                    // left unchanged.
                    adapter.items.forEach { item ->
                        when (item) {
                            is ViolationHeaderHolder -> {
                                item.clickListener = View.OnClickListener {
                                    viewModel.onInfoClickListener.invoke(KEY_INFRINGEMENTS)
                                }
                            }
                            is ButtonHolder -> item.clickListener = View.OnClickListener {
                                openPrivateViolationActivityLastFourWeeks()
                            }
                            is ViolationDetailHolder -> item.clickListener = View.OnClickListener {
                                openPrivateViolationActivityLastFourWeeks()
                            }
                            is ViolationGraphHolder -> {
                                // Lets the graph item turn user swiping of the host activity's
                                // pager on or off. The cast throws ClassCastException if the host
                                // is not a DriverActivity.
                                item.enableViewPager2Scrolling = {
                                    (requireActivity() as DriverActivity)
                                        .findViewById<ViewPager2>(R.id.pager).isUserInputEnabled = it
                                }
                            }
                        }
                    }

                    adapter.notifyDataSetChanged()
                }
            }, { e ->
                val activity = activity
                // Reads the current activity, which may be null if the fragment has been detached;
                // logout receives it as is.
                handleNetworkError(activity, uPrefs, aPrefs, fPrefs, e)
            })
            .addTo(disposable)
    }

    private fun initViews() {
        val view = requireView()
        val rvDashboard = view.findViewById<RecyclerView>(R.id.rvDashboard)
        // A vertical grid whose span sizes come from dashboardSpan.
        val layoutManager = GridLayoutManager(context, GRID_COLUMN_COUNT, RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = dashboardSpan
        }
        rvDashboard.adapter = adapter
        rvDashboard.layoutManager = layoutManager

        val addBtn = view.findViewById<FloatingActionButton>(R.id.addButton)
        // The floating button opens the card-attach screen.
        addBtn.setOnClickListener {
            val intent = Intent(context, CardAttachActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Passes the driver id and DateUtils' default range start and end as the FROM and TO extras.
     */
    private fun openPrivateViolationActivityLastFourWeeks() {
        val intent = Intent(requireActivity(), PrivateViolationActivity::class.java)
        intent.apply {
            putExtra("DRIVER_ID", viewModel.driverId)
            putExtra("FROM", DateUtils.defaultRangeStart())
            putExtra("TO", DateUtils.defaultRangeEnd())
        }
        startActivity(intent)
    }

    /**
     * Builds the FROM and TO range from the selected day's timestamp rather than from the default
     * range.
     */
    private fun openPrivateViolationActivitySelectedDay(dateTimeMillis: Long) {
        val intent = Intent(requireActivity(), PrivateViolationActivity::class.java).apply {
            putExtra("DRIVER_ID", viewModel.driverId)
            putExtra("FROM", DateUtils.rangeStartFor(Date(dateTimeMillis)))
            putExtra("TO", DateUtils.rangeEndFor(Date(dateTimeMillis)))
        }
        startActivity(intent)
    }

    /**
     * The skeleton contains four card-row placeholders, one double-string placeholder, a graph
     * placeholder, a violation header, three violation placeholders and a trailing gap.
     */
    private fun skeletonViewItems(): List<ListItem> {
        val result = mutableListOf<ListItem>().apply {
            repeat(4) {
                add(TypedPlaceholderItem(TypedPlaceholderItem.PlaceholderType.PRIVATE_CARD_ROW))
            }

            add(TypedPlaceholderItem(TypedPlaceholderItem.PlaceholderType.PRIVATE_DOUBLE_STRING))

            add(ViolationGraphPlaceholder())

            add(ViolationHeaderHolder(0, false))

            repeat(3) {
                add(TypedPlaceholderItem(TypedPlaceholderItem.PlaceholderType.PRIVATE_VIOLATION))
            }
            add(GapItem(gapListener))
        }
        return result
    }

    /**
     * Each resolver method passes its format arguments to Fragment.getString, which throws if the
     * fragment is not attached to a context.
     */
    override fun getStringPlaceholderD(id: Int, d: Int): String {
        return getString(id, d)
    }

    override fun getStringPlaceholderS(id: Int, s: String): String {
        return getString(id, s)
    }

    override fun getStringPlaceholdersD(
        id: Int,
        d1: Int,
        d2: Int
    ): String {
        return getString(id, d1, d2)
    }

    override fun getStringResource(id: Int): String {
        return getString(id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All three preference objects are taken from application-wide components on App.instance.
        uPrefs = App.instance.userPreferencesComponent.userPreferences
        fPrefs = App.instance.filePreferencesComponent.filePreferences()
        aPrefs = App.instance.applicationPreferencesComponent.provideRepository()

        viewModelFactory = DependencyProvider.provideDriverDashboardFactory()
        viewModel = ViewModelProvider(this, viewModelFactory).get(DriverDashboardViewModel::class.java)

        // Falls back to 0 when there are no arguments; Bundle.getInt also returns 0 when the key
        // is absent.
        viewModel.driverId = arguments?.getInt("driver_id") ?: 0
        viewModel.stringResolver = this

        // An info click shows a help dialog for the given key in the child fragment manager, under
        // a fixed tag.
        viewModel.onInfoClickListener = {
            HelpDialog.newInstance(it).show(childFragmentManager, DRIVER_DASHBOARD_HELP)
        }
        paymentsRouter = PaymentsRouter(uPrefs)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dashboard, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() is used rather than dispose(), so the same container still accepts subscriptions
        // when the view is created again.
        disposable.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter and layout manager are set before the observers start, so emissions find a
        // list that is already attached.
        initViews()
        initObservers()
    }

}
