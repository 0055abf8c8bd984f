/*
 * Hosts the private violation screens for a single driver. It loads that driver's violations for a
 * time range taken from the launching intent, wires the toolbar and back handling to the
 * navigation controller, and reports each destination change to the view model. The view model is
 * created through a factory and kept across configuration changes, and its stateFlag limits
 * loading to the first creation.
 */
package com.cyvavan.app.ui.violation.ui.driver

import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.appbar.MaterialToolbar
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import app.preferences.UserPreferences
import app.util2.DependencyProvider
import app.util2.KeyboardHelper
import app.violation.ui.ViolationViewModel
import app.violation.ui.ViolationViewModelFactory

class PrivateViolationActivity : BaseActivity() {

    private lateinit var navController: NavController

    /**
     * The factory comes from DependencyProvider.provideClock and is built only when the view model
     * is first requested.
     */
    private val viewModelFactory: ViolationViewModelFactory by lazy {
        DependencyProvider.provideClock()
    }

    private val viewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[ViolationViewModel::class.java]
    }

    /**
     * Read lazily from the App singleton, the first time loadViolations needs the API key.
     */
    private val userPreferences: UserPreferences by lazy {
        App.instance.userPreferencesComponent.userPreferences
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_private_violation)

        // The view model outlives configuration changes, so stateFlag stops a recreated activity
        // from loading again. loadViolations sets it.
        if (!viewModel.stateFlag) {
            loadViolations()
        }

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // Without top-level destinations, navigating up from the start screen closes the activity
        val appBarConfiguration = AppBarConfiguration(
            topLevelDestinationIds = emptySet(),
            drawerLayout = null,
            fallbackOnNavigateUpListener = {
                KeyboardHelper.hideKeyboard(this)
                finish()
                true
            }
        )

        findViewById<com.google.android.material.appbar.MaterialToolbar>(R.id.toolbarPrivateViolation)
            .setupWithNavController(navController, appBarConfiguration)

        // On each destination change the new destination id goes to the view model, and the
        // toolbar gets the same fixed title for every screen.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            viewModel.changeDestination(destination.id)
            findViewById<MaterialToolbar>(R.id.toolbarPrivateViolation).title =
                getString(R.string.title_infringements)
        }

        overrideOnBackPressed()
    }

    /**
     * The first branch runs only when SDK_INT is at least CUR_DEVELOPMENT. Otherwise an
     * always-enabled callback is registered, tied to this activity's lifecycle.
     */
    private fun overrideOnBackPressed() {
        // Both branches handle back the same way: when navController.popBackStack() returns false, the
        // activity finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUR_DEVELOPMENT) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                if (!navController.popBackStack())
                    finish()
            }
        } else {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {

                override fun handleOnBackPressed() {
                    if (!navController.popBackStack())
                        finish()
                }
            })
        }
    }

    /**
     * Missing extras fall back to zero, so an intent without FROM, TO or DRIVER_ID requests driver
     * 0 over the range 0 to 0.
     */
    private fun loadViolations() {
        val apiKey = userPreferences.getApiKey()
        val from = intent.getLongExtra("FROM", 0L)
        val to = intent.getLongExtra("TO", 0L)
        val driverId = intent.getIntExtra("DRIVER_ID", 0)
        // The request goes out before stateFlag is set, so the flag marks that loading has been
        // asked for, not that it finished.
        viewModel.loadViolationsForDriver(
            apiKey = apiKey,
            from = from,
            to = to,
            id = driverId
        )
        viewModel.stateFlag = true
    }

    companion object
}
