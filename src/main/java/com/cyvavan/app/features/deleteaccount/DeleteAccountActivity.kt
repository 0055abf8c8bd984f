/*
 * Shows a delete-account screen. onCreate builds a Dagger API component from the app's network
 * component and user preferences, then uses it to inject the view model, list adapter and item
 * decoration. After injection it sets up the list and subscribes to the view model's LiveData. The
 * state stream switches between a progress bar and the list. Two event streams open an email
 * intent or log the user out, and both events and failures are read through contentIfNotHandled
 * before anything is done with them.
 */
package com.cyvavan.app.features.deleteaccount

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
import com.cyvavan.app.features.deleteaccount.api.dependency.DaggerDeleteAccountApiComponent
import com.cyvavan.app.features.deleteaccount.dependency.DaggerDeleteAccountComponent
import com.cyvavan.app.features.deleteaccount.list.DeleteAccountAdapter
import kotlinx.android.synthetic.main.activity_list_progress.*
import app.util2.LogoutHelper
import app.android.util.IntentHelper
import app.android.util.showTitleWithBack
import javax.inject.Inject

class DeleteAccountActivity : BaseActivity() {

    @Inject
    internal lateinit var viewModel: DeleteAccountViewModel

    @Inject
    internal lateinit var adapter: DeleteAccountAdapter
    @Inject
    internal lateinit var itemDecorationManager: ItemDecorationManager


    companion object {

        fun open(context: Context) {

            context.startActivity(Intent(context, DeleteAccountActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list_progress)

        // The API component is built first because the feature component's factory takes it as
        // input.
        val apiComponent = DaggerDeleteAccountApiComponent.factory()
            .create(
                App.instance.networkComponent,
                App.instance.userPreferencesComponent.userPreferences
            )

        // Injection has to finish before setupUi and setupObservers run, because both read
        // lateinit fields that would throw if still unset.
        DaggerDeleteAccountComponent.factory()
            .create(apiComponent, this)
            .inject(this)

        setupUi()
        setupObservers()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returns true for every menu item, so the home button closes the screen and no selection
        // is passed on to the superclass.
        if (item.itemId == android.R.id.home) finish()
        return true
    }

    private fun deleteAction() {

        // The delete flow ends by logging out, which receives the user, file and application
        // preference stores.
        LogoutHelper.logout(
            this,
            App.instance.userPreferencesComponent.userPreferences,
            App.instance.filePreferencesComponent.filePreferences(),
            App.instance.applicationPreferencesComponent.provideRepository()
        )
    }

    private fun emailAction(email: String) {

        // If buildEmailIntent returns null, no activity is started.
        IntentHelper.buildEmailIntent(this, email)?.let { intent ->

            startActivity(intent)
        }
    }

    private fun renderData(data: DeleteAccountViewModel.State.Data) {

        progressBar.setVisible(false)
        recyclerView.setVisible(true)
        adapter.setItems(data.items)

        // A snackbar appears only when the state carries a failure whose unhandled content has a
        // non-null message.
        data.failure?.contentIfNotHandled?.message?.let { message ->
            container.snack(message)
        }
    }

    private fun renderLoading() {

        progressBar.setVisible(true)
        recyclerView.setVisible(false)
    }

    private fun setupObservers() {

        viewModel.state.observe(this) { state ->

            when (state) {
                is DeleteAccountViewModel.State.Loading -> renderLoading()
                is DeleteAccountViewModel.State.Data -> renderData(state)
            }
        }

        // A null event, or one whose content is already handled, is ignored.
        viewModel.emailAction.observe(this) { event ->
            event?.contentIfNotHandled?.let(::emailAction)
        }

        viewModel.deleteAction.observe(this) { event ->
            event?.contentIfNotHandled?.let { deleteAction() }
        }
    }

    private fun setupUi() {

        supportActionBar?.also { ab ->
            ab.showTitleWithBack(getString(R.string.delete_account))
        }

        container.setBackgroundColor(ContextCompat.getColor(this, R.color.white))

        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(itemDecorationManager)
    }
}
