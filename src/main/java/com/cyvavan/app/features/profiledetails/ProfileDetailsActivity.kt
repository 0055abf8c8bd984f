/*
 * Screen that lists profile details, with a progress bar shown while loading. onCreate builds the
 * API component from app-wide network and user-preference components, builds the screen component
 * from it and the country list, then injects the view model, adapter and decoration. Observers
 * switch between loading and data states, hand new items to the adapter, and show one-shot
 * snackbars for failures and saved changes.
 */
package com.cyvavan.app.features.profiledetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.core.extensions.setVisible
import com.cyvavan.app.core.extensions.snack
import com.cyvavan.app.core.list.decoration.ItemDecorationManager
import com.cyvavan.app.features.profiledetails.api.dependency.DaggerProfileDetailsApiComponent
import com.cyvavan.app.features.profiledetails.dependency.DaggerProfileDetailsComponent
import com.cyvavan.app.features.profiledetails.list.ProfileDetailsAdapter
import kotlinx.android.synthetic.main.activity_list_progress.*
import app.android.util.showTitleWithBack
import app.util2.CountryData

class ProfileDetailsActivity : BaseActivity() {

    internal lateinit var viewModel: ProfileDetailsViewModel

    internal lateinit var adapter: ProfileDetailsAdapter

    internal lateinit var itemDecorationManager: ItemDecorationManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before setupUi touches its synthetic views.
        setContentView(R.layout.activity_list_progress)

        val apiComponent = DaggerProfileDetailsApiComponent.factory().create(
            App.instance.networkComponent,
            App.instance.userPreferencesComponent.userPreferences
        )

        val component = DaggerProfileDetailsComponent.factory().create(
            apiComponent,
            this,
            CountryData.getCountries()
        )

        // Fills the lateinit fields. setupUi and setupObservers read them, so this must run first
        // or they throw.
        component.inject(this)

        setupUi()

        setupObservers()
    }

    private fun setupUi() {
        supportActionBar?.let {
            it.showTitleWithBack(getString(R.string.profile_details))
        }

        container.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(itemDecorationManager)
    }

    private fun setupObservers() {
        viewModel.state.observe(this) { state ->
            when (state) {
                is ProfileDetailsViewModel.State.Loading -> renderLoading()
                is ProfileDetailsViewModel.State.Data -> renderData(state)
            }
        }

        // contentIfNotHandled yields the payload only once, so the same event never shows the
        // snackbar twice.
        viewModel.changesSaved.observe(this) { event ->
            if (event?.contentIfNotHandled != null) {
                actionChangesSaved()
            }
        }
    }

    private fun renderLoading() {
        progressBar.setVisible(true)
        recyclerView.setVisible(false)
    }

    private fun renderData(data: ProfileDetailsViewModel.State.Data) {
        progressBar.setVisible(false)
        recyclerView.setVisible(true)

        adapter.items = data.items

        // The failure is shown once. A null or already handled failure, or one without a message,
        // shows nothing.
        data.failure?.contentIfNotHandled?.message?.let { message ->
            container.snack(message)
        }
    }

    private fun actionChangesSaved() {
        container.snack(getString(R.string.changes_saved_successfully))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // Returns true for every item, so any menu item counts as handled, but only home finishes
        // the screen.
        return true
    }

    companion object {

        /**
         * Starts the screen with no extras. Everything it shows comes from the injected view
         * model.
         */
        fun open(context: Context) {
            context.startActivity(Intent(context, ProfileDetailsActivity::class.java))
        }
    }
}
