/*
 * Shows a list of items fetched by the view model, with a progress bar in place of the list while
 * loading. onCreate sets the layout and title, then builds the API component from the app's
 * network and user-preferences components. That component feeds the screen component, which
 * injects the adapter and view model. Only after that are observers attached and fetch called. A
 * failure shows a toast and closes the screen.
 */
package com.cyvavan.app.features.graphconfiguration

import app.android.util.showTitleWithBack
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.core.extensions.setVisible
import com.cyvavan.app.features.graphconfiguration.api.dependency.DaggerGraphConfigurationApiComponent
import com.cyvavan.app.features.graphconfiguration.dependency.DaggerGraphConfigurationComponent
import com.cyvavan.app.features.graphconfiguration.list.GraphConfigurationAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_graph_configuration.progressBar
import kotlinx.android.synthetic.main.activity_graph_configuration.recyclerView

class GraphConfigurationActivity : BaseActivity() {
    companion object {
        fun open(context: Context) {
            context.startActivity(
                Intent(
                    context,
                    GraphConfigurationActivity::class.java
                )
            )
        }
    }

    @Inject
    internal lateinit var adapter: GraphConfigurationAdapter

    @Inject
    internal lateinit var viewModel: GraphConfigurationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_graph_configuration)

        supportActionBar?.showTitleWithBack(getString(R.string.title_settings))

        // Injection must finish before setupObservers, since adapter and viewModel are lateinit
        // and would throw if read earlier.
        DaggerGraphConfigurationApiComponent.factory().create(
            App.instance.networkComponent,
            App.instance.userPreferencesComponent.userPreferences
        ).let {
            DaggerGraphConfigurationComponent.factory().create(
                it,
                this
            ).inject(this)
        }

        setupObservers()
        viewModel.fetch()
    }

    private fun setupObservers() {
        recyclerView.adapter = adapter
        // Each state toggles list and progress bar in opposite directions and replaces the
        // adapter's items, so loading hides the list.
        viewModel.state.observe(this) { state ->
            recyclerView.setVisible(state.isLoading.not())
            progressBar.setVisible(state.isLoading)
            adapter.setItems(state.items)
        }
        // Any failure shows the same fixed message, without the error's details, and then closes
        // the activity.
        viewModel.failureAction.observe(this) {
            Toast.makeText(this, "Unknown error occurred", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The home item is handled by finishing the activity and returning true, while every
            // other item falls through to the base class.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
