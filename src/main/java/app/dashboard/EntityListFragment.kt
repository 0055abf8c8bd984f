/*
 * Shows the business entities of the type named in the arguments and opens a profile screen for a
 * clicked entry. The fragment-scoped EntityListViewModel loads and caches the list, which fills a
 * FlexibleItemAdapter, and it reports loading, which swaps the list for a loader. Clicks come back
 * from the view model as ReportItems. Every subscription joins one CompositeDisposable, which is
 * cleared in onDestroyView.
 */
package app.dashboard

import adapters.FlexibleItemAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.items.ReportItem
import app.dashboard.items.TitleSubtitleImageHolder2
import app.preferences.UserPreferences
import com.tachocloud.app.R.id as ResourceIds
import app.util2.DependencyProvider
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseRecyclerView
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity
import com.cyvavan.app.ui.search.SearchActivity
import com.cyvavan.app.ui.vehicles.VehicleProfileActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.disposables.CompositeDisposable
import v2.ListItem

class EntityListFragment:Fragment() {
    private val disposables = CompositeDisposable()

    /**
     * Passed to ViewModelProviders as the factory.
     */
    private val viewModelFactory by lazy {
        DependencyProvider.provideUserRepository()
    }

    private val viewModel by lazy {
        // Fragment-scoped, so the cached list survives view recreation and configuration changes.
        ViewModelProviders.of(this, viewModelFactory).get(
            EntityListViewModel::class.java)
    }
    private val userPreferences: UserPreferences by lazy {
        App.instance.userPreferencesComponent.userPreferences
    }

    private var adapter = FlexibleItemAdapter<ListItem>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each clicked ReportItem the view model emits opens a profile screen.
        viewModel.entitied()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onEntityClicked(it) }
            .addTo(disposables)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // This must run before onViewCreated requests the list, because that request reads
        // entityType; a missing key or a null value gives an empty string.
        if (arguments != null)
            viewModel.entityType = arguments?.getString(
                "entity_type_key", "")?:""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_menu_item_layout, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() keeps the container usable for the next view's subscriptions.
        disposables.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.actionSearch) {
            val intent=Intent(context,SearchActivity::class.java)
            // This is null until a first response has been mapped.
            intent.putExtra("searchable",viewModel.menuResponse)
            intent.putExtra("searchType",viewModel.entityType)
            startActivity(intent)
            true
        }
        else super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fresh adapter for each view keeps a cached list from being appended to a previous
        // view's items.
        adapter = FlexibleItemAdapter()
        requireView().findViewById<BaseRecyclerView>(ResourceIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@EntityListFragment.context)
            adapter = this@EntityListFragment.adapter
        }
        // Uses an empty key when no apiKey is stored.
        viewModel.entities(userPreferences.getString(
            "apiKey", ""))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onEntitiesLoaded, ::onEntitiesFailed)
            .addTo(disposables)
        // entities() has already accepted true, and the BehaviorRelay replays it, so the loader
        // shows. A cached load replays the last false instead.
        viewModel.loading().observeOn(AndroidSchedulers.mainThread())
            .subscribe { onLoadingChanged(it) }
            .addTo(disposables)
    }

    private fun showEmptyStateIfNeeded() {
        // Runs on success and on failure, so an empty result or an error shows one placeholder.
        if (adapter.items.isEmpty()) {
            adapter.appendItem(TitleSubtitleImageHolder2(viewModel.entityType))
        }
    }

    private fun setLoadingVisible(isLoading: Boolean) {
        if (isLoading) {
            requireView().findViewById<BaseRecyclerView>(ResourceIds.recyclerView).visibility = View.GONE
            (requireView().findViewById<RelativeLayout>(ResourceIds.rlLoader)).visibility = View.VISIBLE
        } else {
            requireView().findViewById<BaseRecyclerView>(ResourceIds.recyclerView).visibility =
                View.VISIBLE
            (requireView().findViewById<RelativeLayout>(ResourceIds.rlLoader)).visibility = View.GONE
        }
    }

    private fun onEntityClicked(item: ReportItem) {
        // Only an exact "vehicles" type opens the vehicle profile; any other type opens
        // DriverActivity as a company.
        if(item.item.type.contentEquals("vehicles")) {
            val vehicle= item.item.id to item.item.title
            val intent=Intent(context,VehicleProfileActivity::class.java)
            intent.putExtra("vehicle_title",vehicle.second)
            // The vehicle id is sent under the "driver_id" key.
            intent.putExtra("driver_id",vehicle.first)
            startActivity(intent)
        }else{
            val driverId= item.item.id
            val driverTitle= item.item.title
            val intent=Intent(context,DriverActivity::class.java)
            intent.putExtra("driver_id",driverId)
            intent.putExtra("is_company",true)
            intent.putExtra("driver",driverTitle)
            startActivity(intent)
        }

    }

    private fun onEntitiesLoaded(entities: List<ListItem>) {
        adapter.addItems(entities)
        showEmptyStateIfNeeded()
    }

    private fun onEntitiesFailed(throwable: Throwable) {
        // The error is dropped; the view model has already cleared its cache and turned loading
        // off.
        showEmptyStateIfNeeded()
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        setLoadingVisible(isLoading)
    }
}
