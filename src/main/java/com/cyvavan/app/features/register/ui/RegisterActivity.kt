/*
 * Hosts the register navigation graph and the toolbar above it. onCreate first builds the API
 * component from the app's network component, then the register component, and injects the view
 * model before anything uses it. It then wires the nav host, toolbar and back handling. Back and
 * Up pop the nav stack and close the activity once nothing is left. A result returned with
 * TOS_REQUEST is forwarded to the view model as policy agreement.
 */
package com.cyvavan.app.features.register.ui

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.google.android.material.appbar.MaterialToolbar
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.features.register.api.dependency.DaggerRegisterApiComponent
import com.cyvavan.app.features.register.dependency.DaggerRegisterComponent
import javax.inject.Inject
import app.util2.KeyboardHelper

class RegisterActivity : BaseActivity() {

    /**
     * Set in onCreate from the nav host and also read by the back callbacks, so those callbacks
     * must not run before onCreate.
     */
    private lateinit var navController: NavController

    @Inject
    internal lateinit var viewModel: RegisterViewModel

    companion object {
        /**
         * A result that comes back with this request code and RESULT_OK is treated as policy
         * agreement.
         */
        const val TOS_REQUEST = 133
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // status is true only for RESULT_OK, and the check below also requires RESULT_OK. So
        // updatePolicyAgreement only ever receives true, and a cancelled result leaves the
        // agreement unchanged.
        val status = if (resultCode == Activity.RESULT_OK) {
            true
        } else {
            false
        }
        if (resultCode == Activity.RESULT_OK && requestCode == TOS_REQUEST) {
            viewModel.updatePolicyAgreement(status)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)

        // Must be built before the register component, because RegisterComponent declares it as a
        // dependency for the repository.
        val testComponent = DaggerRegisterApiComponent.factory()
        .create(App.instance.networkComponent)

        // Injection has to finish before the view model is used, including in onActivityResult.
        DaggerRegisterComponent.factory()
            .create(testComponent, this)
            .inject(this)

        // The fragment comes from the layout set above. A different fragment type at this id
        // throws ClassCastException.
        val host =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = host.navController

        // An empty top-level set means no destination counts as top level, so Up is shown
        // everywhere, including the start destination.
        val appBarConfiguration = AppBarConfiguration.Builder(setOf<Int>())
            .setDrawerLayout(null)
            .setFallbackOnNavigateUpListener {
                KeyboardHelper.hideKeyboard(this)
                finish()
                true
            }
            .build()

        overrideOnBackPressed()

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbarRegister)

        // Set up the toolbar with navController and appBarConfiguration
        NavigationUI.setupWithNavController(toolbar, navController, appBarConfiguration)

        // Sets the toolbar title per destination. Any unlisted destination gets the same
        // registration title as the form fragment.
        navController.addOnDestinationChangedListener {
            _, nd, _ ->
            toolbar.title = when(nd.id) {
                R.id.registrationLanguageFragment -> getString(R.string.language)
                R.id.registrationCountryFragment -> getString(R.string.registration_country)
                R.id.registrationFormFragment -> getString(R.string.registration)
                else -> getString(R.string.registration)
            }
        }
    }

    // Uses the platform back callback on SDK 10000 and above, the AndroidX back dispatcher otherwise
    private fun overrideOnBackPressed() {
        if (Build.VERSION.SDK_INT >= 10000) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                // navigateUp returns false at the start destination, and in that case the whole
                // activity closes instead.
                if (!navController.navigateUp()) {
                    finish()
                }
            }
        } else {
            // Tied to this activity's lifecycle and enabled from the start, so it replaces the
            // default back behaviour while the activity is alive.
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!navController.navigateUp()) {
                        finish()
                    }
                }
            })
        }
    }
}
