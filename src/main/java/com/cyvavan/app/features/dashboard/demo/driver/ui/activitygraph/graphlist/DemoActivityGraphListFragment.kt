/*
 * Shows the demo activity screen as a list with a header banner followed by one activity row,
 * built from demo data held by a view model shared with the grandparent fragment. When the view is
 * created, setLateInits must run before setupObservers, because the observers use the adapter,
 * banner and preferences it sets. Clicks on the banner button are pushed into one of two subjects,
 * which open either the card attach screen or the payment flow. Each demoData emission hides the
 * loading view and replaces the whole list.
 */
package com.cyvavan.app.features.dashboard.demo.driver.ui.activitygraph.graphlist

import adapters.FlexibleItemAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseRecyclerView
import com.cyvavan.app.features.dashboard.demo.driver.ui.activitygraph.root.DemoActivityGraphViewModel
import com.cyvavan.app.features.payments.PaymentsRouter
import com.cyvavan.app.ui.download.CardAttachActivity
import io.reactivex.rxkotlin.addTo
import app.android.util.navigateIfCurrent as navigate
import app.android.util.showFragmentToastRes as showToast
import io.reactivex.subjects.PublishSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import app.dashboard.items.ActivityDataHolder
import app.dashboard.items.HeaderTitleHolder
import app.dashboard.items.HeaderTitleSubtitleButtonHolder
import io.reactivex.disposables.CompositeDisposable
import app.preferences.UserPreferences
import v2.ListItem
import com.tachocloud.app.R.id as ResourceIds

class DemoActivityGraphListFragment : Fragment() {

    /**
     * Holds the two click subscriptions and is cleared in onDestroyView, which disposes them but
     * leaves the container usable when the view is created again.
     */
    private val disposable = CompositeDisposable()

    private lateinit var userPreferences: UserPreferences

    private lateinit var adapter: FlexibleItemAdapter<ListItem>
    /**
     * Built once per view creation and reused as the first row on every demoData emission.
     */
    private lateinit var banner: ListItem

    // Shared with the grandparent fragment
    internal val viewModel: DemoActivityGraphViewModel by viewModels(
        ownerProducer = { requireParentFragment().requireParentFragment() }
    )

    /**
     * Passed as the click target of the non-expired banner, so each button press emits here.
     */
    private val download = PublishSubject.create<Any>()
    /**
     * Passed as the click target of the expired-account banner.
     */
    private val expired = PublishSubject.create<Any>()
    private lateinit var paymentsRouter: PaymentsRouter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.simple_loading_top_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setLateInits()
        setupObservers()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable.clear()
    }

    private fun setLateInits() {
        val context = this.context ?: return

        // The adapter must exist before the demoData observer is registered, because that observer
        // calls setItems on it.
        adapter = FlexibleItemAdapter()
        view!!.findViewById<BaseRecyclerView>(ResourceIds.rview).layoutManager =
            LinearLayoutManager(context)
        view!!.findViewById<BaseRecyclerView>(ResourceIds.rview).adapter = adapter

        userPreferences =
            (activity?.application as App).userPreferencesComponent.userPreferences
        paymentsRouter = PaymentsRouter(userPreferences)
        // Subscription state is read only here, so the banner follows the state at view creation
        // and is not rebuilt by later emissions.
        banner = if (viewModel.isSubscriptionExpired) {
            val title = getString(R.string.account_blocked)
            val subtitle = getString(R.string.please_contact_support)
            val buttonText = getString(R.string.contact_support)
            HeaderTitleHolder(
                title = title,
                subtitle = subtitle,
                button = buttonText,
                click = expired
            )
        } else {
            val header = getString(R.string.title_activities)
            val title = getString(R.string.activities_detail)
            val subtitle = getString(R.string.demo_header_subtitle)
            val button = getString(R.string.download_my_driver_card)

            HeaderTitleSubtitleButtonHolder(
                header = header,
                title = title,
                subtitle = subtitle,
                button = button,
                click = download
            )
        }
    }

    private fun setupObservers() {
        download
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                startActivity(Intent(context, CardAttachActivity::class.java))
            }
            .addTo(disposable)

        // The second callback runs only if the subject signals an error and reports it with a
        // toast instead of letting the error go unhandled.
        expired.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    paymentsRouter.startPaymentFlow(context)
                },
                {
                    showToast(R.string.card_user_status_failed, Toast.LENGTH_SHORT)
                }
            )
            .addTo(disposable)

        // Tied to viewLifecycleOwner so updates stop with the view. Each emission is a triple of
        // activity data, styles and expanded state.
        viewModel.demoData.observe(viewLifecycleOwner) {
            view!!.findViewById<RelativeLayout>(ResourceIds.loadingView).visibility = View.GONE
            view!!.findViewById<BaseRecyclerView>(ResourceIds.rview).visibility = View.VISIBLE
            // The list is rebuilt from scratch each time, so the adapter always holds the banner
            // followed by exactly one activity row.
            val list = mutableListOf<ListItem>()
            list += banner
            val data = it.first
            val styles = it.second
            list += ActivityDataHolder(
                activity = data,
                styles = styles,
                timeZone = userPreferences.getString("time_zone", ""),
                expanded = it.third,
                showViolationEditIcon = false,
                onChartClick = { activityData ->
                    navigate(
                        DemoActivityGraphListFragmentDirections.actionInfringementListDemoFragmentToChartDemoFragment(
                            activityData
                        )
                    )
                },
                onExpandClick = { expandedState ->
                    viewModel.updateExpanded(expandedState)
                },
                onViolationClick = { }
            )
            adapter.setItems(list)
        }
    }
}
