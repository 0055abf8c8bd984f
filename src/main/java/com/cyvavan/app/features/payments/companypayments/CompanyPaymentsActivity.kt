/*
 * Shows the company payments screen, where a spinner or a content group is visible depending on
 * the view model's state. The payment button opens the view model's auth link in a custom tab. If
 * fetching that link fails, a default account link is used, so the button still works. Pressing
 * the button sets a flag on the view model. On the next resume the activity reloads the user
 * status and lets the status handler choose the start screen.
 */
package com.cyvavan.app.features.payments.companypayments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.base.UserStatusHandler
import com.cyvavan.app.features.payments.companypayments.api.dependency.DaggerCompanyPaymentsComponent
import app.api.UserApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_payments_company.*
import app.preferences.ApplicationPreferences
import app.preferences.FilePreferences
import app.preferences.UserPreferences
import app.android.util.IntentHelper
import io.reactivex.rxkotlin.addTo
import app.android.util.showTitleWithBack

class CompanyPaymentsActivity : BaseActivity() {

    companion object {
        const val PAYMENTS_URI = "/settings/payments"
        const val DEFAULT_PAYMENTS_URI = "https://account.fleetdocs.example$PAYMENTS_URI"

        fun open(context: Context) {
            context.startActivity(Intent(context, CompanyPaymentsActivity::class.java))
        }
    }

    private val disposable = CompositeDisposable()

    private val userPreferences: UserPreferences by lazy {
        App.instance.userPreferencesComponent.userPreferences
    }
    private val applicationPreferences: ApplicationPreferences by lazy {
        App.instance.applicationPreferencesComponent.provideRepository()
    }
    private val filePreferences: FilePreferences by lazy {
        App.instance.filePreferencesComponent.filePreferences()
    }

    private lateinit var statusManager: UserStatusHandler

    @Inject
    internal lateinit var viewModel: CompanyPaymentsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payments_company)

        // Injection must run before setupObservers, because that method reads the lateinit
        // viewModel.
        injectDependencies()
        setupUi()
        setupObservers()
    }

    override fun onResume() {
        super.onResume()
        // The flag is set only by the payment button, so the first resume after onCreate skips the
        // reload.
        if (viewModel.updateDashboardActivity) {
            handleBackTransition()
        }
    }

    override fun onStop() {
        super.onStop()
        // clear, unlike dispose, keeps the composite usable, so a status request added on a later
        // resume still works.
        disposable.clear()
    }

    private fun setupUi() {
        supportActionBar?.showTitleWithBack(getString(R.string.payments))
        // The leading slash of PAYMENTS_URI is dropped because the prefix already ends with one.
        tellCompanyText.text =
            String.format(getString(R.string.in_order_to_add_your_card_to_your_account_please_go_to_section), "https://account.fleetdocs.example/" + PAYMENTS_URI.substring(1))
    }

    private fun setupObservers() {
        viewModel.state.observe(this) { state ->
            when (state) {
                is CompanyPaymentsViewModel.State.Success -> {
                    showSuccessViews()
                }
                is CompanyPaymentsViewModel.State.Loading -> {
                    showLoadingViews()
                }
                is CompanyPaymentsViewModel.State.Error -> {
                    processError()
                }
            }
        }

        // Each posted URL replaces the click listener, so the button opens the latest link,
        // including the fallback. Until a URL arrives, taps do nothing.
        viewModel.authUrl.observe(this) { url ->
            paymentButton.setOnClickListener { actionPayments(url) }
        }
    }

    private fun injectDependencies() {
        DaggerCompanyPaymentsComponent.factory().create(
            App.instance.networkComponent,
            App.instance.userPreferencesComponent.userPreferences,
            this
        ).inject(this)
    }

    /**
     * The spinner and the content group are toggled as a pair, and showSuccessViews does the
     * reverse.
     */
    private fun showLoadingViews() = with(companyPaymentsProgressBar) {
        visibility = View.VISIBLE
        companyPaymentsGroup.visibility = View.GONE
    }

    private fun showSuccessViews() = with(companyPaymentsProgressBar) {
        visibility = View.GONE
        companyPaymentsGroup.visibility = View.VISIBLE
    }

    private fun actionPayments(authUrl: String) {
        // The flag is set before leaving, so onResume reloads the status once the custom tab
        // closes.
        viewModel.shouldUpdateDashboard()
        IntentHelper.openCustomTab(this, authUrl)
    }

    private fun processError() {
        // Falls back to the default link and shows the content, so an error never leaves the
        // spinner up.
        viewModel.updateAuthUrl(DEFAULT_PAYMENTS_URI)
        showSuccessViews()
    }

    // Reloads the user status after coming back from the payment page.
    private fun handleBackTransition() {
        viewModel.showLoading()
        // A new handler is built on each call, and both result callbacks below use it.
        statusManager = UserStatusHandler(userPreferences, applicationPreferences, filePreferences, this)
        // The request runs on the io scheduler. The filter runs on the main thread, so a response
        // that arrives after the api key is gone is dropped silently and neither callback runs.
        UserApi()
            .getUserStatus(userPreferences.getString("apiKey", ""))
            .subscribeOn(Schedulers.io())
            .map { it.data }
            .observeOn(AndroidSchedulers.mainThread())
            .filter { userPreferences.hasApiKey() }
            .subscribe(
                { response ->
                    userPreferences.saveUserStatus(response)
                    statusManager.openStartScreen()
                },
                { error -> statusManager.handleError(this, error) }
            )
            .addTo(disposable)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item is reported as handled, but only the home button closes the screen.
        if (item.itemId == android.R.id.home) finish()

        return true
    }
}
