/*
 * Shows a registration contact screen, filling an email and a phone button from
 * WLRegisterViewModel and swapping the content for a progress bar while loading. onCreate sets the
 * layout and title, builds the Dagger component, injects the view model and only then calls
 * registerObservers. Injection must come first, because registerObservers reads the lateinit
 * viewModel. Tapping a button turns its current text into an email or dial intent.
 */
package com.cyvavan.app.features.register.wl

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.tachocloud.app.R.id as ViewIds
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.core.extensions.setVisible
import app.android.util.IntentHelper as EmailIntents
import app.android.util.showTitleWithBack as setupTitle
import javax.inject.Inject

class WLRegisterActivity : BaseActivity() {

    @Inject
    internal lateinit var viewModel: WLRegisterViewModel

    private fun registerObservers() {
        viewModel.contacts.observe(this, Observer {
            // When the contacts carry no email, the button shows a fixed default address instead.
            findViewById<Button>(ViewIds.email).text = it.contactEmail ?: "noreply@contact.example"
            // A null phone hides the button, and its text is also set to null.
            findViewById<Button>(ViewIds.phone).setVisible(it.contactPhone != null)
            findViewById<Button>(ViewIds.phone).text = it.contactPhone
        })

        viewModel.isLoading.observe(this, Observer {
            findViewById<ConstraintLayout>(ViewIds.content).setVisible(!it)
            findViewById<ProgressBar>(ViewIds.progress).setVisible(it)
        })

        // The click reads the button's displayed text, not the model. Null text returns early, and
        // a null intent from the helper starts nothing.
        findViewById<Button>(ViewIds.email).setOnClickListener {
            EmailIntents.buildEmailIntent(
                this,
                findViewById<Button>(ViewIds.email).text?.toString() ?: return@setOnClickListener
            )?.run { startActivity(this) }
        }

        findViewById<Button>(ViewIds.phone).setOnClickListener {
            EmailIntents.buildDialIntent(
                this,
                findViewById<Button>(ViewIds.phone).text?.toString() ?: return@setOnClickListener
            )?.run { startActivity(this) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wl_register)

        supportActionBar?.apply {
            setupTitle(getString(R.string.register))
        }

        // The activity passes itself into the factory so the module can get a ViewModelProvider
        // for it. This injects the viewModel field.
        DaggerWLRegisterComponent
            .factory()
            .create(
                App.instance.networkComponent,
                this,
                App.instance.userPreferencesComponent.userPreferences
            ).inject(this)

        registerObservers()
    }

    /**
     * Returns true for every item, so all menu selections are consumed. Only the home arrow closes
     * the screen.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == android.R.id.home) {
            finish()
        }
        return true
    }
}
