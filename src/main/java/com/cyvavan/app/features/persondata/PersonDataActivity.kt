/*
 * Hosts a Navigation component graph of personal-data screens and keeps its toolbar and back
 * handling in step with it. onCreate sets the layout first, then runs injection, then takes the
 * NavController from nav_host_fragment, so the layout must contain that host before the lookup.
 * The toolbar is wired to the controller with an Up icon on every screen, and a destination
 * listener swaps the toolbar title for each screen. The Up button and the back handler both end in
 * finish() once the graph has nothing left to go back to.
 */
package com.cyvavan.app.features.persondata

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.features.persondata.api.dependency.DaggerPersonApiComponent
import com.cyvavan.app.features.persondata.api.dependency.PersonApiComponent
import com.cyvavan.app.features.persondata.api.dependency.PersonApiModule
import com.cyvavan.app.features.persondata.dependency.DaggerPersonDataComponent
import com.cyvavan.app.features.persondata.dependency.PersonDataComponent
import kotlinx.android.synthetic.main.activity_person_data.*
import app.util2.KeyboardHelper

class PersonDataActivity : BaseActivity() {

    private lateinit var navController: NavController
    lateinit var viewModel: PersonDataViewModel

    companion object {
        /**
         * Starts the activity with no extras, so it opens on the graph's start destination.
         */
        fun open(context: Context) {
            context.startActivity(Intent(context, PersonDataActivity::class.java))
        }
    }

    /**
     * Builds the API component from the app-wide network component. It then hands that component,
     * the stored user preferences and this activity to the feature component's factory, which
     * injects this activity's fields.
     */
    private fun injectDependencies() {
        val personApiComponent: PersonApiComponent = DaggerPersonApiComponent.builder()
            .networkComponent(App.instance.networkComponent)
            .personApiModule(PersonApiModule())
            .build()

        val personDataComponent: PersonDataComponent = DaggerPersonDataComponent.factory()
            .create(
                personApiComponent,
                App.instance.userPreferencesComponent.userPreferences,
                this@PersonDataActivity
            )
        personDataComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_person_data)

        injectDependencies()

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        navController = navHostFragment.navController

        // With an empty top-level set no destination counts as top level, so the toolbar shows the
        // Up icon even on the start screen.
        val appBarConfiguration = AppBarConfiguration.Builder(
            // Add ids of those fragments that
            // shouldn't show the navigation icon (hamburger)
            setOf()
        )
            .setOpenableLayout(null)

            // Handling the navigation icon click
            // When defined, this callback is invoked in place of the default Up button behavior when the
            // user clicks the button and when {AppBarConfiguration.getFallbackOnNavigateUpListener()}
            // calls it.
            .setFallbackOnNavigateUpListener {
                // Reached when navigateUp has nothing to go back to. It hides the keyboard, closes
                // the activity and returns true to mark the click as handled.
                KeyboardHelper.hideKeyboard(this)
                finish()
                true
            }
            .build()

        overrideOnBackPressed()

        toolbarPersonData
            .setupWithNavController(
                navController,
                appBarConfiguration,
            )

        navController.addOnDestinationChangedListener { _, destination, _ ->
            toolbarPersonData.title = when (destination.id) {
                R.id.personDataFormFragment -> {
                    getString(R.string.add_personal_data)
                }
                R.id.personDataCountryFragment -> {
                    getString(R.string.registration_country)
                }
                R.id.personDataPhoneFragment -> {
                    getString(R.string.registration_phone)
                }
                else -> {
                    getString(R.string.add_personal_data)
                }
            }
        }
    }

    /**
     * navigateUp returns to the previous screen and returns false when there is nothing to go back
     * to, in which case the activity finishes instead.
     */
    private fun overrideOnBackPressed() {
        if (Build.VERSION.SDK_INT >= 10000) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) { if (!navController.navigateUp()) finish() }
        } else {
            onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!navController.navigateUp()) finish()
                }
            })
        }
    }
}
