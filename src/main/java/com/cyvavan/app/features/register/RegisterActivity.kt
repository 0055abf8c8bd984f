/*
 * Shows the registration list screen. It builds its view model and list adapter by hand, then
 * renders the view model's state as loading, a result list or an error. View model events open the
 * terms screen for a result, or, once registration completes, open the success screen and close
 * this one. An OK result from the terms screen is passed back to the view model, and the action
 * bar's home button closes the screen.
 */
package com.cyvavan.app.features.register

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.tachocloud.app.R
import com.cyvavan.app.App
import app.android.util.showTitleWithBack
import app.util2.applyProgressBar
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.core.extensions.setVisible
import com.cyvavan.app.core.extensions.toast
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.register.api.dependency.DaggerRegisterApiComponent
import com.cyvavan.app.features.register.dependency.RegisterModule
import com.cyvavan.app.features.register.dependency.RegisterModule_RegisterListAdapterFactory
import com.cyvavan.app.features.register.success.RegisterSuccessActivity
import com.cyvavan.app.features.register.ui.RegisterListAdapter
import com.cyvavan.app.features.register.ui.RegisterListItem
import com.cyvavan.app.ui.conditions.TOSActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_registration_list.*

class RegisterActivity : BaseActivity() {

    // Set in onCreate through the generated members injector rather than by a component.
    @Inject
    internal lateinit var viewModel: RegisterViewModel

    companion object {

        /**
         * Request code that onActivityResult matches to recognise the terms screen's result.
         */
        private const val TOS_REQUEST = 133
    }

    @Inject
    internal lateinit var adapter: RegisterListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration_list)
        supportActionBar?.let {
            val title = getString(R.string.register)
            it.showTitleWithBack(title)
        }

        // The register repository comes from this API component, which is built from the app's
        // network component.
        val apiComponent = DaggerRegisterApiComponent.factory().create(App.instance.networkComponent)

        // Injection must finish before setupUI and registerObservers run, because they read the
        // lateinit adapter and viewModel.
        // The register component takes only the ui/ screen: this one's generated injector and adapter
        // factory are given its view model as the module would make it.
        val viewModel = ViewModelProvider(this, RegisterViewModel.Factory(apiComponent.getRegisterRepository()))[RegisterViewModel::class.java]
        // Both providers return the view model obtained just above, so the adapter and this
        // activity share one instance.
        RegisterActivity_MembersInjector.create({ viewModel }, RegisterModule_RegisterListAdapterFactory.create(RegisterModule(), { this }, { viewModel }))
            .injectMembers(this)

        setupUI()
        registerObservers()
    }

    private fun registerObservers() {
        // Each state changes which of the recycler view and the progress bar is visible.
        viewModel.state.observe(this, Observer {
            when (it) {
                is RegisterViewModel.State.Loading -> renderLoadingState()
                is RegisterViewModel.State.Result -> renderResultState(it.models)
                is RegisterViewModel.State.Error -> renderErrorState(it.failure)
            }
        })
        viewModel.tosSelected.observe(this, Observer {
            // The event is acted on only if its content has not been handled yet.
            it?.getContentIfNotHandled()?.let {
                startActivityForResult(Intent(this, TOSActivity::class.java), TOS_REQUEST)
            }
        })
        viewModel.registerCompleted.observe(this, Observer {
            it?.getContentIfNotHandled()?.let {
                RegisterSuccessActivity.open(this)
                // Finishing after opening the success screen takes registration off the back
                // stack, so back does not return to it.
                this.finish()
            }
        })
    }

    private fun renderErrorState(failure: Failure) {
        recycler_view.setVisible(true)
        progress_bar.setVisible(false)

        // The list stays visible on error, and a toast appears only when the failure carries a
        // message.
        failure.message?.let {
            toast(it)
        }
    }

    private fun renderLoadingState() {
        recycler_view.setVisible(false)
        progress_bar.setVisible(true)
    }

    private fun renderResultState(models: List<RegisterListItem>) {
        recycler_view.setVisible(true)
        progress_bar.setVisible(false)

        // The adapter receives the new items in place of its current list.
        adapter.submitList(models)
    }

    private fun setupProgressBar() {
        progress_bar.applyProgressBar(
            this,
            R.color.colorPrimary
        )
    }

    private fun setupRecyclerView() {
        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.adapter = adapter
    }

    private fun setupUI() {
        setupProgressBar()
        setupRecyclerView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item?.itemId) {
            android.R.id.home -> this.finish()
        }
        // Every menu item is reported as handled, including items other than home.
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for TOS_REQUEST counts as accepting the terms; a cancelled terms
        // screen changes nothing.
        if (resultCode == RESULT_OK && requestCode == TOS_REQUEST) {
            viewModel.onTermsAggreed()
        }
    }
}
