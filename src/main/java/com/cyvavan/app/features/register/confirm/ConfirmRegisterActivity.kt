/*
 * Runs the registration confirmation screen: onCreate builds the view model and list adapter by
 * hand through a Dagger members injector, then prepares the progress bar and recycler view and
 * observes the view model's LiveData. Loading and result states switch between the spinner and the
 * list. One-shot events drive navigation: errors close the screen, a logged-in user goes back to
 * the splash screen, the terms link opens TOSActivity, and completion opens the completed screen.
 */
package com.cyvavan.app.features.register.confirm

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.SplashActivity
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.extensions.setVisible
import com.cyvavan.app.core.extensions.toast
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.register.completed.RegisterCompletedActivity
import com.cyvavan.app.features.register.confirm.api.dependency.DaggerConfirmApiComponent
import com.cyvavan.app.features.register.confirm.dependency.ConfirmRegisterModule
import com.cyvavan.app.features.register.confirm.dependency.ConfirmRegisterModule_RegisterListAdapterFactory
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterListAdapter
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterListItem
import app.android.util.showTitleWithBack
import com.cyvavan.app.ui.conditions.TOSActivity
import app.util2.applyProgressBar
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_registration_list.*

class ConfirmRegisterActivity : AppCompatActivity() {

    @Inject
    lateinit var adapter: ConfirmRegisterListAdapter

    @Inject
    lateinit var viewModel: ConfirmRegisterViewModel

    private fun registerObservers() {
        // Observers follow this activity's lifecycle; states other than Loading and Result are
        // ignored and leave the views unchanged.
        viewModel.state.observe(this, Observer { state ->
            when (state) {
                is ConfirmRegisterViewModel.State.Loading -> renderLoadingState()
                is ConfirmRegisterViewModel.State.Result -> renderResultState(state.models)
                else -> Unit
            }
        })
        // This stream and the ones below act only when getContentIfNotHandled returns non-null
        // content.
        viewModel.errorState.observe(this, Observer<Event<Failure>> { event ->
            event?.getContentIfNotHandled()?.let { renderErrorState(it) }
        })
        viewModel.loggedInState.observe(this, Observer<Event<*>> { event ->
            if (event?.getContentIfNotHandled() != null) {
                toast(getString(R.string.authorized_user_cant_confirm_registration))
                startActivity(
                    Intent(this, SplashActivity::class.java).apply {
                        // Clearing the task makes the splash screen the new root, so back cannot
                        // return to this form.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                )
            }
        })
        viewModel.tosSelected.observe(this, Observer<Event<*>> { event ->
            if (event?.getContentIfNotHandled() != null) {
                startActivity(Intent(this, TOSActivity::class.java))
            }
        })
        viewModel.registerCompleted.observe(this, Observer<Event<String>> { event ->
            event?.getContentIfNotHandled()?.let {
                RegisterCompletedActivity.open(this)
                // Finishing removes the form from the back stack once registration is complete.
                finish()
            }
        })
    }

    // The toast is skipped when the failure has no message, but the screen finishes either way.
    private fun renderErrorState(failure: Failure) {
        recycler_view.setVisible(true)
        progress_bar.setVisible(false)

        failure.message?.let { toast(it) }

        finish()
    }

    private fun renderLoadingState() {
        recycler_view.setVisible(false)
        progress_bar.setVisible(true)
    }

    private fun renderResultState(models: List<ConfirmRegisterListItem>) {
        recycler_view.setVisible(true)
        progress_bar.setVisible(false)

        adapter.submitList(models)
    }

    private fun setupProgressBar() {
        progress_bar.applyProgressBar(this, R.color.colorPrimary)
    }

    private fun setupRecyclerView() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
    }

    private fun setupUI() {
        setupProgressBar()
        setupRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration_list)

        supportActionBar?.let {
            it.showTitleWithBack(getString(R.string.complete_registration))
        }

        // The confirm component takes only the ui/ screen: this one's generated injector and adapter
        // factory are given its view model as the module would make it, with the hash of its link.
        DaggerConfirmApiComponent.factory().create(App.instance.networkComponent)
            .let {
                // The view model factory gets the stored user preferences, the repository from the
                // confirm component and the hash that ConfirmRegisterModule derives from this
                // activity.
                val factory = ConfirmRegisterViewModel.Factory(App.instance.userPreferencesComponent.userPreferences, it.confirmRepository, ConfirmRegisterModule().hash(this))
                // ViewModelProvider keeps one view model per activity across configuration
                // changes, so the factory is used only when none exists yet.
                val viewModel = ViewModelProvider(this, factory)[ConfirmRegisterViewModel::class.java]
                // Both providers return that same view model, so the injected field and the
                // adapter share it; injectMembers then fills the two lateinit fields.
                ConfirmRegisterActivity_MembersInjector.create({ viewModel }, ConfirmRegisterModule_RegisterListAdapterFactory.create(ConfirmRegisterModule(), { this }, { viewModel }))
            }.injectMembers(this)

        // UI setup and observers must come after injection, since both read the lateinit adapter
        // and view model and would throw if run earlier.
        setupUI()
        registerObservers()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home arrow closes the screen, but true is returned for every item, marking it
        // as handled.
        if (item?.itemId == android.R.id.home) finish()
        return true
    }
}
