/*
 * Shows the demo company's drivers tab as a fixed list: an illustrated message and a button that
 * opens CardAttachActivity. onViewCreated builds a new adapter and its rows each time a view is
 * created. onActivityCreated, which runs after that, subscribes to the button's subject and to the
 * loading flag. Both subscriptions share one CompositeDisposable that onDestroyView clears, so
 * neither keeps acting on a destroyed view.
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
import app.dashboard.items.ClickableButtonHolder
import app.dashboard.items.TitleImageHolder
import adapters.FlexibleItemAdapter
import v2.ListItem
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.android.schedulers.AndroidSchedulers

class DemoCompanyDriversFragment : Fragment() {

    /**
     * Replaced in every onViewCreated, so rows are rebuilt rather than kept across view
     * recreation.
     */
    private lateinit var adapter: FlexibleItemAdapter<ListItem>
    private var userPreferences: UserPreferences? = null
    private val disposable = CompositeDisposable()
    /**
     * Passed to the button row; each emission opens CardAttachActivity.
     */
    private val download = PublishSubject.create<Any>()
    /**
     * A BehaviorSubject replays its latest value to a new subscriber, so after view recreation the
     * last loading state is applied again.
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
        // ResourceIds is an import alias for R.id.
        requireView().findViewById<BaseRecyclerView>(ResourceIds.rview).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<BaseRecyclerView>(ResourceIds.rview).adapter = adapter

        adapter.appendItem(TitleImageHolder(R.string.empty_driver_board_text, R.drawable.tutorial1))
        val downloadText = getString(R.string.download_driver_card)
        adapter.appendItem(ClickableButtonHolder(downloadText, download, true))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Subscribing after the view exists lets requireView in the handlers find the inflated
        // layout; with no view it would throw IllegalStateException.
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
                    // true shows the loading view and hides the list, and false does the opposite,
                    // so only one of the two is visible after each value.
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
