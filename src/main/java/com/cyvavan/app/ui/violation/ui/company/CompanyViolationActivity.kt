/*
 * Hosts the violation screens in a navigation graph and drives the toolbar from its NavController.
 * On first creation it reads the date range and driver choice from the launching intent and asks
 * the shared ViolationViewModel to load violations. Each destination change is reported to the
 * view model, sets the toolbar title and, depending on the destination, commits the driver
 * selection or clears search and checked state. Back and Up both pop the navigation stack and
 * finish the activity once there is nothing left to pop.
 */
package com.cyvavan.app.ui.violation.ui.company

import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import app.resources2.ResourceIds
import app.util2.DependencyProvider
import app.util2.KeyboardHelper
import app.violation.ui.ViolationViewModel
import com.google.android.material.appbar.MaterialToolbar
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CompanyViolationActivity : BaseActivity() {

    /**
     * Passed to ViewModelProvider below as the factory that builds the view model.
     */
    private val repository by lazy { DependencyProvider.provideClock() }

    /**
     * Scoped to this activity, so fragments using activityViewModels get this same instance, and
     * its state outlives configuration changes.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, repository)[ViolationViewModel::class.java]
    }

    private val userPreferences by lazy {
        App.instance.userPreferencesComponent.userPreferences
    }

    /**
     * Assigned in onCreate; the back callbacks and the destination listener read it, so they must
     * not run before it is set.
     */
    private lateinit var navController: NavController

    /**
     * Chooses the back API by SDK level; both paths pop one navigation entry and finish the
     * activity when popBackStack returns false because nothing could be popped.
     */
    private fun overrideOnBackPressed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUR_DEVELOPMENT) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                android.window.OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                handleBackNavigation()
            }
        } else {
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        if (!navController.popBackStack()) {
                            finish()
                        }
                    }
                }
            )
        }
    }

    private fun handleBackNavigation() {
        if (!navController.popBackStack()) {
            finish()
        }
    }

    /**
     * changeDestination reports whether this arrival is a restore; only a fresh arrival at the
     * driver picker commits the selection.
     */
    private fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        val restore = viewModel.changeDestination(destination.id)

        when (destination.id) {
            R.id.selectDriversFragment -> {
                findViewById<MaterialToolbar>(ResourceIds.toolbar)
                    .setTitle(getString(R.string.select_drivers))

                if (!restore) {
                    viewModel.commitSelection()
                }
            }
            R.id.companyViolationFragment -> {
                findViewById<MaterialToolbar>(ResourceIds.toolbar)
                    .setTitle(getString(R.string.title_infringements))

                // Waits one slide-animation duration before clearing search text and checked
                // items; the coroutine belongs to the activity's lifecycleScope, so it is
                // cancelled if the activity is destroyed first.
                lifecycleScope.launch {
                    val duration = resources.getInteger(R.integer.slide_anim_duration)
                    delay(duration.toLong())
                    viewModel.clearSearch()
                    viewModel.clearChecked()
                }
            }
            else -> {
                findViewById<MaterialToolbar>(ResourceIds.toolbar)
                    .setTitle(getString(R.string.title_infringements))
            }
        }
    }

    /**
     * Missing extras fall back to 0 for the time range and driver id, and to the single-driver
     * path when ALL_DRIVERS is absent.
     */
    private fun loadViolations() {
        val apiKey =  userPreferences.getApiKey()

        val fromMillis = intent.getLongExtra("FROM", 0L)
        val toMillis = intent.getLongExtra("TO", 0L)

        when (intent.getBooleanExtra("ALL_DRIVERS", false)) {
            true -> {
                viewModel.loadViolations(
                    apiKey = apiKey,
                    from = fromMillis,
                    to = toMillis
                )
            }
            else -> {
                val driverId = intent.getIntExtra("DRIVER_ID", 0)
                viewModel.loadViolationsForDriver(
                    apiKey = apiKey,
                    from = fromMillis,
                    to = toMillis,
                    id = driverId
                )
            }
        }

        // The all_drivers text is handed to the view model whichever branch ran.
        val resource = getString(R.string.all_drivers)
        viewModel.setResource(resource)
        viewModel.stateFlag = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_company_violation)

        // stateFlag is set at the end of loadViolations and lives in the view model, so a
        // recreated activity skips the reload.
        if(!viewModel.stateFlag) {
            loadViolations()
        }

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // With no top-level destinations the toolbar shows an Up arrow everywhere; on the start
        // destination Up has nothing to pop and falls back to the listener, which hides the
        // keyboard and finishes.
        val topLevelDestinations = emptySet<Int>()

        val appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinations)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                KeyboardHelper.instance.hideKeyboard(this)
                finish()
                true
            }
            .build()

        val toolbar = findViewById<MaterialToolbar>(ResourceIds.toolbar)
        NavigationUI.setupWithNavController(
            toolbar,
            navController,
            appBarConfiguration
        )

        // Added after setupWithNavController, so this listener runs after NavigationUI's and its
        // title wins; NavController also calls it at once for the current destination.
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            onDestinationChanged(controller, destination, arguments)
        }

        overrideOnBackPressed()
    }

    companion object
}
