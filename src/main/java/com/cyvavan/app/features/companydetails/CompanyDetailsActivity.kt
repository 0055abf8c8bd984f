/*
 * Shows company details as a list, with a progress bar while loading and snackbars for messages.
 * onCreate builds the API component from the app's network component and user preferences, then
 * the feature component with this activity, the country list and the supported languages, and
 * injects the view model, decoration and adapter. The view model's state switches between a
 * loading view and a data view that fills the adapter and may show a failure. A separate
 * changesSave event shows a confirmation.
 */
package com.cyvavan.app.features.companydetails

import app.android.util.showTitleWithBack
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
import com.cyvavan.app.features.companydetails.api.dependecy.DaggerCompanyDetailsApiComponent
import com.cyvavan.app.features.companydetails.dependency.DaggerCompanyDetailsComponent
import com.cyvavan.app.features.companydetails.list.CompanyDetailsAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_list_progress.*
import app.util2.CountryData
import app.util2.getSupportedLanguages

class CompanyDetailsActivity : BaseActivity() {

    @Inject
    internal lateinit var viewModel: CompanyDetailsViewModel

    @Inject
    internal lateinit var itemDecorationManager: ItemDecorationManager

    @Inject
    internal lateinit var adapter: CompanyDetailsAdapter

    companion object {
        fun open(context: Context) {
            val intent = Intent(context, CompanyDetailsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_progress)

        // Injection must happen before setupUi and setupObservers because they read lateinit
        // fields, which throw if read before they are assigned.
        DaggerCompanyDetailsComponent.factory()
            .create(
                DaggerCompanyDetailsApiComponent.factory().create(
                    App.instance.networkComponent,
                    App.instance.userPreferencesComponent.userPreferences
                ),
                this,
                CountryData.getCountries(),
                getSupportedLanguages()
            )
            .inject(this)

        setupUi()
        setupObservers()
    }

    /**
     * Returns true for every item, so every menu selection is reported as handled, but only the
     * home (back) item closes the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    private fun setupUi() {
        supportActionBar?.showTitleWithBack(getString(R.string.company_details))
        container.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(itemDecorationManager)
    }

    private fun setupObservers() {
        viewModel.state.observe(this) { state ->
            when (state) {
                is CompanyDetailsViewModel.State.Loading -> renderLoading()
                is CompanyDetailsViewModel.State.Data -> renderData(state)
            }
        }

        // The confirmation appears only when getContentIfNotHandled yields non-null content, so a
        // null event, or one it reports as already handled, shows nothing.
        viewModel.changesSave.observe(this) { changesSavedEvent ->
            if (changesSavedEvent?.getContentIfNotHandled() != null) {
                actionChangesSaved()
            }
        }
    }

    private fun actionChangesSaved() {
        container.snack(getString(R.string.changes_saved_successfully))
    }

    private fun renderLoading() {
        progressBar.setVisible(true)
        recyclerView.setVisible(false)
    }

    private fun renderData(data: CompanyDetailsViewModel.State.Data) {
        progressBar.setVisible(false)
        recyclerView.setVisible(true)

        adapter.setItems(data.items)

        // A snackbar appears only when there is a failure, its content is not yet handled, and it
        // carries a non-null message.
        data.failure?.getContentIfNotHandled()?.message?.let { message ->
            container.snack(message)
        }
    }
}
