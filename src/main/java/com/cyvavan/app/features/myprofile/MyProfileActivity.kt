package com.cyvavan.app.features.myprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.core.extensions.setVisible
import com.cyvavan.app.core.extensions.snack
import com.cyvavan.app.core.list.decoration.ItemDecorationManager
import com.cyvavan.app.features.changepassword.ChangePasswordActivity
import com.cyvavan.app.features.companydetails.CompanyDetailsActivity
import com.cyvavan.app.features.deleteaccount.DeleteAccountActivity
import com.cyvavan.app.features.myprofile.dependency.DaggerMyProfileComponent
import com.cyvavan.app.features.myprofile.list.MyProfileAdapter
import com.cyvavan.app.features.myprofile.model.MyProfileDestination
import com.cyvavan.app.features.profiledetails.ProfileDetailsActivity

import app.android.util.showTitleWithBack
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_my_profile.*
import app.util2.applyProgressBar

/**
 * Description: A Profile Activity
 */
class MyProfileActivity : BaseActivity() {
    /**
     * Compatable objects from instantiating the activity using the companion object [MyProfileActivity.open]
     */
    companion object {
        /** Opens the activity without any expectation of returned data */
        fun open(context: Context): Unit = context.startActivity(Intent(context, MyProfileActivity::class.java))
    }

    /** The dagger injected adapter */
    @Inject
    internal lateinit var adapter: MyProfileAdapter
    /** The dagger injected item decoration manager */
    @Inject
    internal lateinit var itemDecorationManager: ItemDecorationManager
    /** The dagger injected view model delegate */
    @Inject
    internal lateinit var viewModel: MyProfileViewModel

    /**
     * On create block
     * Sets the activity view
     * Injects the dependency graph and self with it
     * Sets up the Ui
     * Sets up the ui observers
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // setContentView must precede setupUi, because the synthetic view references need the
        // inflated layout.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_profile)
        // Injection must finish before setupUi and setupObservers; reading an unset lateinit
        // adapter or viewModel throws UninitializedPropertyAccessException.
        DaggerMyProfileComponent.factory().create(this, App.instance.userPreferencesComponent.userPreferences).inject(this)
        setupUi()
        setupObservers()
    }

    /**
     * On options item selected block
     * Handles which action should be done after an action bar item is selected
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        // Returns true for every item, so menu items not handled here are still consumed.
        return true
    }

    /**
     * Setup the ui required
     * - Set the action bar title
     * - Apply the desired colour to the progress bar
     * - Assigns the recycler's adapter
     * - Assigns the item decoration manager to the recycler
     */
    private fun setupUi() {
        supportActionBar?.showTitleWithBack(getString(R.string.my_profile))
        progressBar.applyProgressBar(this, R.color.colorPrimary)
        recyclerView.adapter = adapter
        // Runs once per onCreate; calling it again would stack a second decoration on the same
        // recycler.
        recyclerView.addItemDecoration(itemDecorationManager)
    }

    /**
     * Setup the observation block
     * Sets the action block which is to be triggered by the view model on action call
     * Handles the state of the view model
     * - Loading state triggers the loading ui
     * - Data state triggers the data ui
     */
    private fun setupObservers() {
        // Bound to this activity's lifecycle, so state updates arrive only while it is started,
        // and observers are removed when it is destroyed.
        viewModel.state.observe(this) { when (it) {
            is MyProfileViewModel.State.Loading -> renderLoading()
            is MyProfileViewModel.State.Data -> renderData(it)
        } }
        viewModel.action.observe(this) {
            // Navigation runs only when contentIfNotHandled returns a destination; a null action
            // or null content does nothing.
            it?.contentIfNotHandled?.let { destination -> actionDestination(destination) }
        }
    }

    /**
     * The data ui
     * The failure event is observed in it's content only once
     * Hides the loading element
     * Shows the data element
     * Applies the received data to the adapter's item list
     * Assigns it to the adapter
     */
    private fun renderData(data: MyProfileViewModel.State.Data) {
        // Loading and data states toggle the same two views in opposite directions, so exactly one
        // is visible.
        progressBar.setVisible(false)
        recyclerView.setVisible(true)
        // Items are applied before the failure is shown, so a failure snack appears over whatever
        // data arrived.
        adapter.items = data.items
        // No snack is shown when there is no failure, it was already handled, or it carries no
        // message.
        data.failure?.contentIfNotHandled?.message?.let {
            container.snack(it)
        }
    }
    /**
     * The loading ui
     * Makes the loading element visible
     * Hide the data element
     */
    private fun renderLoading() {
        progressBar.setVisible(true)
        recyclerView.setVisible(false)
    }

    /**
     * The Navigation Destination
     * Handles displaying which activity we should redirect to
     */
    private fun actionDestination (destination: MyProfileDestination) {
        when (destination) {
            MyProfileDestination.COMPANY_DETAILS -> CompanyDetailsActivity.open(this)
            MyProfileDestination.PROFILE_DETAILS -> ProfileDetailsActivity.open(this)
            MyProfileDestination.CHANGE_PASSWORD -> ChangePasswordActivity.open(this)
            MyProfileDestination.DELETE_ACCOUNT -> DeleteAccountActivity.open(this)
        }
    }
}
