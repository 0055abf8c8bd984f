/*
 * Shows one vehicle's profile as a list. The title and id come from the launching intent, the id
 * is handed to a VehicleViewModel, and the profile is loaded with the stored API key on the io
 * scheduler. A loading stream switches between the list and a loading view. Each profile item is
 * appended to the adapter as it arrives, and a failure adds an empty item instead. Both
 * subscriptions live in one CompositeDisposable.
 */
package com.cyvavan.app.ui.vehicles

import adapters.FlexibleItemAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import app.dashboard.items.VehicleHolder
import app.util2.DependencyProvider
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import io.reactivex.rxkotlin.addTo
import app.android.util.showTitleWithBack as initToolbar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.vehicle_activity.*
import v2.ListItem
import vehicles.VehicleViewModel

class VehicleProfileActivity : BaseActivity() {
    private val disposables = CompositeDisposable()
    private val repositoryHolder by lazy {
        DependencyProvider.provideTokenStore()
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this, repositoryHolder).get(
            VehicleViewModel::class.java)
    }

    private val adapter by lazy {
        FlexibleItemAdapter<ListItem>()
    }

    private val userPreferences by lazy {
        App.instance.userPreferencesComponent.userPreferences
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vehicle_activity)

        rvVehicle.layoutManager = LinearLayoutManager(this)
        rvVehicle.adapter = adapter

        // The !! throws if the vehicle_title extra is missing, so callers must always set it; a
        // missing driver_id falls back to 0.
        supportActionBar?.initToolbar(intent.getStringExtra("vehicle_title")!!)
        viewModel.driverId = intent.getIntExtra("driver_id", 0)

        viewModel.loading().observeOn(AndroidSchedulers.mainThread()).subscribe { progress ->
            progress.onLoadingChanged(this)


        }.addTo(disposables)

        val apiToken = userPreferences.getString("apiKey", "")
        // Work runs on the io scheduler and results are delivered on the main thread, because the
        // callbacks touch the adapter and views.
        viewModel.profile(apiToken).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ item ->
                item.onItemAdded()


            }, { error ->
                error.onProfileError()

            }).addTo(disposables)
        
    }

    /**
     * The toolbar's up arrow finishes the activity and returns true to mark the event handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops loading and profile callbacks once the screen is destroyed.
        disposables.dispose()
    }

    // Shows the loading view instead of the list while the profile loads.
    private fun Boolean.onLoadingChanged(activity: VehicleProfileActivity) {
        with(activity) {
            // Inside with(activity), a plain this is the activity, so the Boolean receiver must be
            // named explicitly. true hides the list and false shows it.
            if (this@onLoadingChanged) {
                rvVehicle.visibility = View.GONE
                loadingView.visibility = View.VISIBLE
            } else {
                rvVehicle.visibility = View.VISIBLE
                loadingView.visibility = View.GONE
            }
        }
    }

    private fun VehicleHolder.onItemAdded() {
        // Every arriving item triggers a full list refresh.
        adapter.appendItem(this)
        adapter.notifyDataSetChanged()

    }

    private fun Throwable.onProfileError() {
        // The error itself is not inspected; any failure shows the empty row.
        adapter.addEmptyItem()
    }
}
