/*
 * Shows the demo company's vehicles tab as a single empty-state row with a title, a subtitle and
 * an image. onViewCreated installs a new adapter holding that row each time a view is created.
 * onActivityCreated then subscribes a download subject that opens CardAttachActivity and a loading
 * flag that swaps between a loading view and the list. onDestroyView clears the shared
 * CompositeDisposable, so these subscriptions end with the view they update.
 */
package com.cyvavan.app.features.dashboard.demo.company.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseRecyclerView
import com.cyvavan.app.ui.download.CardAttachActivity
import com.tachocloud.app.R.id as ResourceIds
import app.preferences.UserPreferences
import app.dashboard.items.TitleSubtitleImageHolder
import adapters.FlexibleItemAdapter
import v2.ListItem
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers

class DemoCompanyVehiclesFragment : Fragment() {

    /**
     * Assigned in onViewCreated, so each new view gets a new adapter with one row.
     */
    private lateinit var adapter: FlexibleItemAdapter<ListItem>
    private var userPreferences: UserPreferences? = null
    private val disposable = CompositeDisposable()
    private val download = PublishSubject.create<Any>()
    /**
     * As a BehaviorSubject it hands its latest value to each new subscriber, so a recreated view
     * picks up the current loading state.
     */
    private val loading = BehaviorSubject.create<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userPreferences = App.instance.userPreferencesComponent.userPreferences
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.simple_loading_top_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        disposable.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = FlexibleItemAdapter()
        // ResourceIds refers to R.id; the list and the loading view are looked up by these ids.
        requireView().findViewById<BaseRecyclerView>(ResourceIds.rview).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<BaseRecyclerView>(ResourceIds.rview).adapter = adapter

        adapter.appendItem(
            TitleSubtitleImageHolder(
                R.string.empty_vehicle_title,
                R.string.empty_vehicle_subtitle,
                R.drawable.car_silouette
            )
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Subscribed here, after onViewCreated, and removed by disposable.clear() in
        // onDestroyView.
        disposable.add(
            download.observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    startActivity(Intent(context, CardAttachActivity::class.java))
                }
        )

        disposable.add(
            loading
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A true value shows the loading view and hides the list; false restores the
                    // list and hides the loading view.
                    if (it) {
                        requireView().findViewById<RelativeLayout>(ResourceIds.loadingView).visibility = View.VISIBLE
                        requireView().findViewById<BaseRecyclerView>(ResourceIds.rview).visibility = View.GONE
                    } else {
                        requireView().findViewById<RelativeLayout>(ResourceIds.loadingView).visibility = View.GONE
                        requireView().findViewById<BaseRecyclerView>(ResourceIds.rview).visibility = View.VISIBLE
                    }
                }
        )
    }
}
