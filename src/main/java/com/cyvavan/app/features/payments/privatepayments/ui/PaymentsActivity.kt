/*
 * Hosts the private payments navigation graph and sends both toolbar up-navigation and system back
 * to one exit path. Each back press first tries to pop the nav back stack, and
 * handleBackTransition runs only when nothing is left to pop. handleBackTransition either finishes
 * the activity or, when the view model asks for a dashboard update, fetches the user status on the
 * io scheduler, saves it and calls openStartScreen. The Rx subscription lives in disposable, which
 * onStop clears. navController must be set in onCreate before overrideOnBackPressed registers the
 * callbacks that read it.
 */
package com.cyvavan.app.features.payments.privatepayments.ui

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.api.UserApi
import app.util2.KeyboardHelper
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.base.UserStatusHandler
import com.cyvavan.app.features.payments.privatepayments.PaymentsViewModel
import kotlinx.android.synthetic.main.activity_payments_private.toolbarPayments
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class PaymentsActivity : BaseActivity() {
    private val disposable = CompositeDisposable()

    /**
     * These three lazy preferences are first resolved when handleBackTransition builds the
     * UserStatusHandler.
     */
    private val userPreferences by lazy {
        App.instance.userPreferencesComponent.userPreferences
    }

    private val applicationPreferences by lazy {
        App.instance.applicationPreferencesComponent.provideRepository()
    }

    private val filePreferences by lazy {
        App.instance.filePreferencesComponent.filePreferences()
    }

    internal val viewModel: PaymentsViewModel by viewModels()

    private lateinit var navController: NavController
    private lateinit var statusManager: UserStatusHandler

    companion object {
        /**
         * A null context starts nothing.
         */
        fun open(context: Context?) {
            context?.startActivity(Intent(context, PaymentsActivity::class.java))
        }
    }

    private fun handleBackTransition() {
        // With no dashboard update pending, the activity simply finishes.
        if (viewModel.updateDashboardActivity) {
            viewModel.showLoading()

            // Calls inside apply resolve against the new UserStatusHandler first and against the
            // activity otherwise.
            statusManager = UserStatusHandler(userPreferences, applicationPreferences, filePreferences, this).apply {
                UserApi().getUserStatus(userPreferences.getString("apiKey", ""))
                    .subscribeOn(Schedulers.io())
                    .map { it.data }
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter {
                        // If no API key is stored when the status arrives, the value is dropped,
                        // and neither saveUserStatus nor openStartScreen runs.
                        userPreferences.hasApiKey()
                    }
                    .subscribe({

                        // The status is saved before openStartScreen is called.
                        userPreferences.saveUserStatus(it)

                        openStartScreen()
                    }, {
                        // A failed status request leaves through handleError instead of
                        // openStartScreen.
                        handleError(this@PaymentsActivity, it)
                    })
                    .addTo(disposable)
            }
        } else {
            finish()
        }
    }

    private fun overrideOnBackPressed() {
        // Both branches behave the same. The chosen dispatcher pops the nav stack and falls
        // through to handleBackTransition only at the graph's start.
        if (Build.VERSION.SDK_INT >= 10000) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT) {
                if (!navController.popBackStack()) handleBackTransition()
            }
        } else {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!navController.popBackStack()) handleBackTransition()
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_payments_private)

        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

        // With an empty set of top-level destinations, every destination shows an up button. When
        // navigateUp has nowhere left to go, the fallback listener runs.
        val appBarConfiguration = AppBarConfiguration.Builder(emptySet<Int>())
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                // The keyboard is hidden before leaving through the same path as back.
                KeyboardHelper.hideKeyboard(this)
                handleBackTransition()
                // Returning true reports the up event as handled.
                return@setFallbackOnNavigateUpListener true
            }
            .build()

        toolbarPayments.also {
            NavigationUI.setupWithNavController(it, navController, appBarConfiguration)
        }

        navController.addOnDestinationChangedListener { _, destination, _ ->
            toolbarPayments.title = getString(R.string.payments)

            if (destination.id == R.id.paymentsOverviewFragment)
                // Returning to the overview waits the slide animation duration, then clears the
                // selected subscription. lifecycleScope cancels this wait if the activity is
                // destroyed first.
                lifecycleScope.launch {
                    delay(resources.getInteger(R.integer.slide_anim_duration).toLong())
                    viewModel.updateNewSelectedSubscription(null)
                }
        }

        overrideOnBackPressed()
    }

    override fun onStop() {
        super.onStop()

        // clear disposes any in-flight status request, and the composite can still be added to
        // later.
        disposable.clear()
    }
}
