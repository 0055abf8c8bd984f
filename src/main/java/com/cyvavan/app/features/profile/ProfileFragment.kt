/*
 * Shows the profile screen as a RecyclerView list and turns taps on its entries into navigation.
 * onCreate injects the view model, adapter and payments router through a Dagger component.
 * onViewCreated then sets up the list, starts observing and asks the view model to build the
 * items. The items LiveData feeds the adapter. The action LiveData carries a destination kind,
 * which a when branch maps to opening an activity or custom tab, starting payments or logging out.
 * Settings is opened for a result, and an OK result recreates the host activity.
 */
package com.cyvavan.app.features.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.core.list.decoration.ItemDecorationManager
import com.cyvavan.app.features.info.InfoActivity
import com.cyvavan.app.features.info.model.InfoKind
import com.cyvavan.app.features.myprofile.MyProfileActivity
import com.cyvavan.app.features.payments.PaymentsRouter
import com.cyvavan.app.features.payments.companypayments.CompanyPaymentsActivity
import com.cyvavan.app.features.profile.dependency.DaggerProfileComponent
import com.cyvavan.app.features.profile.list.ProfileAdapter
import com.cyvavan.app.features.profile.list.decorations.CompanyProfileDecorationDelegate
import com.cyvavan.app.features.profile.list.decorations.DriverProfileDecorationDelegate
import com.cyvavan.app.features.profile.model.ProfileDestination
import com.cyvavan.app.features.settings.SettingsActivity
import com.cyvavan.app.ui.download.CardAttachActivity
import app.android.util.IntentHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_profile.view.rvProfile
import app.util2.amazonCardReaderUrl
import app.util2.LogoutHelper

class ProfileFragment : Fragment() {
    companion object {
        /**
         * Passed to SettingsActivity and matched in onActivityResult. Only an OK result with this
         * code recreates the activity.
         */
        private const val LANGUAGE_CHANGE_REQUEST_CODE = 1337
    }

    @Inject
    internal lateinit var viewModel: ProfileViewModel

    @Inject
    internal lateinit var adapter: ProfileAdapter

    @Inject
    internal lateinit var paymentsRouter: PaymentsRouter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onCreateView and onViewCreated, so the lateinit fields are
        // set by the time setupUi and setupObservers read them.
        DaggerProfileComponent.factory().create(
            App.instance.networkComponent,
            this,
            App.instance.userPreferencesComponent.userPreferences
        ).inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setupObservers()
        // Builds the first list. onResume runs right after and rebuilds it, so the first display
        // sets the items twice.
        viewModel.updateProfile()
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding on each resume shows profile data again after another screen has been on top.
        viewModel.updateProfile()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (
            resultCode == Activity.RESULT_OK &&
            requestCode == LANGUAGE_CHANGE_REQUEST_CODE
        ) {
            // Recreating the activity rebuilds it and its fragments, so they are shown again after
            // the settings change.
            activity?.recreate()
        }
    }

    private fun setupUi() {
        requireView().rvProfile.layoutManager = LinearLayoutManager(context)
        requireView().rvProfile.adapter = adapter

        // Delegates are keyed by the list item view type
        val itemDecorationManager = ItemDecorationManager().apply {
            // View type 502 gets the company decoration and 500 gets the driver decoration. These
            // numbers must match the view types the adapter reports for those items.
            addDelegate(
                502,
                CompanyProfileDecorationDelegate()
            )
            addDelegate(
                500,
                DriverProfileDecorationDelegate()
            )
        }
        requireView().rvProfile.addItemDecoration(itemDecorationManager)
    }

    private fun setupObservers() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // adapter is not fed after the view is gone.
        viewModel.items.observe(viewLifecycleOwner) { items ->
            adapter.setItems(items)
        }

        viewModel.action.observe(viewLifecycleOwner) { event ->
            when(event?.contentIfNotHandled) {
                ProfileDestination.Kind.LOGOUT -> actionLogout()
                ProfileDestination.Kind.SETTINGS -> actionSettings()
                ProfileDestination.Kind.INFO -> actionInfo()
                ProfileDestination.Kind.BUY_READER -> actionBuyReader()
                ProfileDestination.Kind.MY_PROFILE -> actionMyProfile()
                ProfileDestination.Kind.DRIVER_PAYMENTS -> actionDriverPayments()
                ProfileDestination.Kind.COMPANY_PAYMENTS -> actionCompanyPayments()
                ProfileDestination.Kind.CARD_DOWNLOAD -> actionCardDownload()
                else -> Unit
            }
        }
    }

    private fun actionCardDownload() {
        context?.let { CardAttachActivity.launch(it) }
    }

    private fun actionCompanyPayments() {
        context?.let { CompanyPaymentsActivity.open(it) }
    }

    private fun actionDriverPayments() {
        // Unlike the other actions, the context goes to the router without a null check.
        paymentsRouter.startPaymentFlow(context)
    }

    private fun actionBuyReader() {
        context?.let { IntentHelper.openCustomTab(it, amazonCardReaderUrl()) }
    }

    private fun actionMyProfile() {
        context?.let { MyProfileActivity.open(it) }
    }

    private fun actionInfo() {
        context?.let { InfoActivity.open(it, InfoKind.INFO) }
    }

    private fun actionSettings() {
        // The fragment and the request code are passed so that the result can come back to
        // onActivityResult above.
        context?.let { SettingsActivity.open(LANGUAGE_CHANGE_REQUEST_CODE, this) }
    }

    private fun actionLogout() {
        // Logout takes the user, file and application preference stores from the App singleton,
        // not from injected fields.
        LogoutHelper.logout(
            this.context,
            App.instance.userPreferencesComponent.userPreferences,
            App.instance.filePreferencesComponent.filePreferences(),
            App.instance.applicationPreferencesComponent.provideRepository()
        )
    }
}
