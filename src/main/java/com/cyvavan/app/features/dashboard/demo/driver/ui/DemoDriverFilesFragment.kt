/*
 * Shows a demo list of driver file downloads, built from a bundled JSON fixture instead of a live
 * request. The flag that onCreate reads from the arguments decides which header onViewCreated puts
 * on top: an account-blocked header wired to the expired subject, or a download header wired to
 * the download subject. onActivityCreated then subscribes to those subjects on the main thread, so
 * a header button tap either opens card attachment or starts the payment flow. Every subscription
 * goes into one composite, which is cleared when the view is destroyed.
 */
package com.cyvavan.app.features.dashboard.demo.driver.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.items.DownloadedFileItem
import app.dashboard.items.HeaderTitleHolder
import app.dashboard.items.HeaderTitleSubtitleButtonHolder
import com.tachocloud.app.R.id as ResourceIds
import app.util2.JsonFixtures as DemoData
import adapters.FlexibleItemAdapter
import com.google.gson.Gson
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseRecyclerView
import com.cyvavan.app.features.payments.PaymentsRouter
import com.cyvavan.app.models.download.DriverFilesResponse
import com.cyvavan.app.ui.download.CardAttachActivity
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import app.android.util.showFragmentToastRes as showToast
import v2.ListItem
import app.preferences.UserPreferences

class DemoDriverFilesFragment : Fragment() {

    /**
     * Set in onCreate and read in onViewCreated to choose the header; it stays false when no
     * arguments are given.
     */
    private var isSubscriptionExpired: Boolean = false

    private val disposable = CompositeDisposable()
    private val share = PublishSubject.create<DownloadedFileItem>()
    /**
     * Fed by the blocked-account header's button; each emission starts the payment flow.
     */
    private val expired: PublishSubject<Any> = PublishSubject.create()
    /**
     * A BehaviorSubject replays its latest value to a new subscriber, so a loading state emitted
     * before onActivityCreated subscribes is still applied.
     */
    private val loading: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val download: PublishSubject<Any> = PublishSubject.create()

    private lateinit var adapter: FlexibleItemAdapter<ListItem>

    private lateinit var paymentsRouter: PaymentsRouter
    private lateinit var userPreferences: UserPreferences

    /**
     * Parses the fixture string with a new Gson instance on each call, so the rows are rebuilt
     * from it every time the view is created.
     */
    private fun fromFile(): DriverFilesResponse {
        return Gson().fromJson(DemoData.filesJson, DriverFilesResponse::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each tap on the download header opens CardAttachActivity; observeOn keeps startActivity
        // on the main thread.
        download.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    startActivity(Intent(context, CardAttachActivity::class.java))
                }
                .addTo(disposable)

        // The second lambda is the error handler: if this stream errors, a short toast is shown
        // and the subscription ends.
        expired.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    paymentsRouter.startPaymentFlow(context)
                }) {
                    showToast(R.string.card_user_status_failed, Toast.LENGTH_SHORT)
                }
                .addTo(disposable)

        loading.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // True shows the loading view and hides the list, and false does the reverse,
                    // so only one of the two is visible at a time.
                    if (it) {
                        view!!.findViewById<RelativeLayout>(ResourceIds.loadingView).visibility = View.VISIBLE
                        view!!.findViewById<BaseRecyclerView>(ResourceIds.rview).visibility = View.GONE
                    } else {
                        view!!.findViewById<RelativeLayout>(ResourceIds.loadingView).visibility = View.GONE
                        view!!.findViewById<BaseRecyclerView>(ResourceIds.rview).visibility = View.VISIBLE
                    }
                }
                .addTo(disposable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userPreferences = App.instance.userPreferencesComponent.userPreferences
        paymentsRouter = PaymentsRouter(userPreferences)

        // If the arguments are null, or lack the key, the flag stays false and the download header
        // is used.
        if (arguments != null) {
            isSubscriptionExpired = arguments?.getBoolean("is_subscription_expired") ?: false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.simple_loading_top_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes the current subscriptions but leaves the composite usable, so
        // subscriptions added after a later view is created are kept.
        disposable.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = FlexibleItemAdapter()
        this.view!!.findViewById<BaseRecyclerView>(ResourceIds.rview).layoutManager = LinearLayoutManager(context)
        this.view!!.findViewById<BaseRecyclerView>(ResourceIds.rview).adapter = adapter

        // Only one of the two headers is appended, before any file row, so it always sits at the
        // top of the list.
        if (isSubscriptionExpired) {
            adapter.appendItem(HeaderTitleHolder(
                    getString(R.string.account_blocked),
                    getString(R.string.please_contact_support),
                    getString(R.string.contact_support),
                    expired
            ))
        } else {
            adapter.appendItem(HeaderTitleSubtitleButtonHolder(
                    getString(R.string.digital_file_downloads),
                    getString(R.string.downloads_detail),
                    getString(R.string.demo_header_subtitle),
                    getString(R.string.download_my_driver_card),
                    download
            ))
        }


        // Rows follow the fixture's order, and every row gets the same share subject.
        fromFile().files.forEach {
            adapter.appendItem(DownloadedFileItem(it, share))
        }
    }
}
