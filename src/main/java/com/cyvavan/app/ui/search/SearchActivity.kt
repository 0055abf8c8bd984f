/*
 * Wires the search screen to a search view model. Text changes, taps on the close and back icons,
 * and the searchable and searchType intent extras go in together as one SearchInput, and
 * SearchOutput streams come back. Each output stream is observed on the main thread and passed to
 * a small extension function that clears the field, closes the screen, replaces the result list,
 * shows the count or opens a result. All subscriptions share one CompositeDisposable, which is
 * disposed in onDestroy.
 */
package com.cyvavan.app.ui.search

import adapters.FlexibleItemAdapter
import android.content.Intent
import android.os.Bundle
import com.cyvavan.app.models.dashboard.business.GenericBusinessMenuResponse
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.items.SearchReportItem
import app.search.ItemDiffCallback
import app.search.SearchInput
import app.search.SearchOutput
import app.search.SearchViewModel
import app.util2.DependencyProvider
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.tachocloud.app.R
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity
import com.cyvavan.app.ui.vehicles.VehicleProfileActivity
import io.reactivex.rxkotlin.addTo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseActivity() {
    private val disposables = CompositeDisposable()
    // Created on first use in onCreate; the same instance backs the list that updateSearchList
    // rewrites.
    private val adapter by lazy {
        FlexibleItemAdapter<SearchReportItem>()
    }

    private val viewModel by lazy {
        // The view model comes from ViewModelProviders with a factory from DependencyProvider, so
        // it is retained across configuration changes of this activity.
        ViewModelProviders.of(this, DependencyProvider.provideFileManager(application))
                .get(SearchViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        recyclerView.adapter  = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)


        val searchQuery= RxTextView.textChanges(etSearch).map { it.toText() }
        val clearSearchQuery = RxView.clicks(icClose)
        val goBack = RxView.clicks(icBackArrow)
        // Both extras are read once and wrapped as single-value streams, so they fit the same
        // input shape as the UI events.
        val searchable: Observable<GenericBusinessMenuResponse> = Observable.just(intent.getParcelableExtra("searchable"))
        val searchType: Observable<String> = Observable.just(intent.getStringExtra("searchType"))
        val input = SearchInput(searchQuery,
                clearSearchQuery,
                goBack,
                searchable,
                searchType)

        // The cast throws ClassCastException if transform returns any other output type.
        val output = viewModel.transform(input) as SearchOutput

        output.clearSearchQuery.observeOn(AndroidSchedulers.mainThread()).subscribe {
            it.clearSearchText()
        }.addTo(disposables)

        output.goBack.observeOn(AndroidSchedulers.mainThread()).subscribe {
            it.closeScreen()
        }.addTo(disposables)

        output.searchList.observeOn(AndroidSchedulers.mainThread()).subscribe {
            it.showSearchResults()
        }.addTo(disposables)

        output.searchItemCount.observeOn(AndroidSchedulers.mainThread()).subscribe {
            it.showItemCount()
        }.addTo(disposables)

        output.moveTo.observeOn(AndroidSchedulers.mainThread()).subscribe {
            it.openSearchResult()

        }.addTo(disposables)

    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    // Replaces the adapter's backing list in place. It then dispatches the DiffUtil result, with
    // move detection on, and also calls notifyDataSetChanged, so every row is rebound whatever the
    // diff found.
    private fun updateSearchList(oldAdapterList: List<SearchReportItem>, newAdapterList: List<SearchReportItem>){
        adapter.items.clear()
        adapter.items.addAll(newAdapterList)
        DiffUtil.calculateDiff(ItemDiffCallback(oldAdapterList, newAdapterList), true).dispatchUpdatesTo(adapter)
        adapter.notifyDataSetChanged()

    }

    private fun CharSequence.toText() = toString()

    // The receiver is ignored, so any emitted click value, even null, just empties the field.
    private fun Any?.clearSearchText() {
        etSearch.setText("")
    }

    private fun Any?.closeScreen() {
        finish()
    }

    private fun List<SearchReportItem>.showSearchResults() {
        updateSearchList(adapter.items, this.toMutableList())
    }

    // The count arrives as a string and is shown unchanged.
    private fun String.showItemCount() {
        tvSearchItemCount.text = this
    }

    // Vehicle results open the vehicle profile, all others the driver screen.
    private fun Triple<Int, String, String>.openSearchResult() {
        // The first value is the id and the second the title. For vehicles they go under the
        // driver_id and vehicle_title keys that VehicleProfileActivity reads; for example, (12,
        // title, "vehicles") opens that profile with driver_id 12.
        if(third.contentEquals("vehicles")){
            val result = Pair(first,second)
            val intent = Intent(this@SearchActivity, VehicleProfileActivity::class.java)
            intent.putExtra("vehicle_title", result.second)
            intent.putExtra("driver_id", result.first)
            startActivity(intent)
        } else {
            // Any third value other than "vehicles" lands here, not only drivers. is_company is
            // always set to true, and the title is passed under the driver key.
            val intent = Intent(this@SearchActivity, DriverActivity::class.java)
            intent.putExtra("driver_id", first)
            intent.putExtra("is_company", true)
            intent.putExtra("driver", second)
            startActivity(intent)

        }



    }
}
