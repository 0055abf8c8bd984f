/*
 * Shows an information screen whose title and texts depend on the InfoKind in the launching
 * Intent, with contact buttons filled from the view model. onCreate inflates the layout, then
 * setupUi sets the texts and injects the view model, and only after that does registerObservers
 * subscribe to it. The loading flag swaps the progress bar and the content, and tapping a contact
 * button turns the text it shows into an email or dial intent.
 */
package com.cyvavan.app.features.info

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.features.info.api.Contacts
import com.cyvavan.app.features.info.dependency.DaggerInfoComponent
import com.cyvavan.app.features.info.model.InfoKind
import javax.inject.Inject
import app.android.util.IntentHelper
import app.android.util.showTitleWithBack

class InfoActivity : BaseActivity() {

    companion object {
        private const val EXTRA_KIND = "kind"

        fun open(context: Context, kind: InfoKind) {
            context.startActivity(Intent(context, InfoActivity::class.java)
                .apply {
                    putExtra(EXTRA_KIND, kind)
                })
        }
    }

    /**
     * Set by the inject call at the end of setupUi; because it is lateinit, reading it before that
     * call throws.
     */
    @Inject
    internal lateinit var viewModel: InfoViewModel


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)
        setupUi()
        registerObservers()
    }

    private fun registerObservers() {
        // When the contacts carry no email, a fixed fallback address is shown, so the email button
        // always has text to act on.
        viewModel.contacts.observe(this) { contacts: Contacts ->
            findViewById<Button>(R.id.info_email).text = contacts.contactEmail ?: "noreply@mail.example"
            // Hidden when there is no phone number; the phone text is then set to null.
            findViewById<Button>(R.id.info_phone).apply {
                isVisible = contacts.contactPhone != null
            }
            findViewById<Button>(R.id.info_phone).text = contacts.contactPhone
        }

        viewModel.isLoading.observe(this) {
            findViewById<LinearLayout>(R.id.info_content).isVisible = !it
            findViewById<ProgressBar>(R.id.info_progress).isVisible = it
        }

        // Sends whatever the button currently shows; nothing starts when IntentHelper returns
        // null.
        findViewById<Button>(R.id.info_email).setOnClickListener {
            findViewById<Button>(R.id.info_email).text?.let {
                IntentHelper.buildEmailIntent(this, it.toString())?.let {
                    startActivity(it)
                }
            }
        }

        findViewById<Button>(R.id.info_phone).setOnClickListener {
            findViewById<Button>(R.id.info_phone).text?.let {
                IntentHelper.buildDialIntent(this, it.toString())?.let {
                    startActivity(it)
                }
            }
        }
    }

    private fun setupUi() {
        // API 33 and above use the typed getSerializableExtra overload; older versions use the
        // untyped one with a cast.
        val kind = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(EXTRA_KIND, InfoKind::class.java)
        } else {
            intent.getSerializableExtra(EXTRA_KIND) as InfoKind
        }
        // WL_REGISTER gets the register texts; every other kind, including null from the typed
        // call, falls through to the about texts, which insert the app name.
        val (title, textTitle, textSubTitle) = when (kind) {
            InfoKind.WL_REGISTER ->
                Triple(
                    getString(R.string.register),
                    getString(R.string.wl_register_title),
                    getString(R.string.wl_register_subtitle)
                )
            else ->
                Triple(
                    getString(R.string.info),
                    getString(R.string.about_cyvavan, getString(R.string.app_name)),
                    getString(R.string.about_cyvavan_subtitle, getString(R.string.app_name))
                )
        }

        supportActionBar?.showTitleWithBack(title)
        findViewById<TextView>(R.id.info_title).text = textTitle
        findViewById<TextView>(R.id.info_subtitle).text = textSubTitle
        DaggerInfoComponent.factory().create(
            App.instance.networkComponent,
            this,
            App.instance.userPreferencesComponent.userPreferences
        ).inject(this)
    }

    /**
     * The back arrow closes the screen; every item is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return true
    }
}
