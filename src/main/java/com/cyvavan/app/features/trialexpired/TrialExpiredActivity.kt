/*
 * Shows the screen for an expired trial or a blocked account and shapes it by the stored user
 * role. Admins get the trial-expired message and a button that opens a web page in a custom tab;
 * any other role gets a contact-your-admin message and no button. The logout icon hands off to
 * LogoutHelper, passing the user, file and application preference stores.
 */
package com.cyvavan.app.features.trialexpired

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import app.android.util.IntentHelper
import app.preferences.UserPreferences
import app.util2.LogoutHelper

class TrialExpiredActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trial_ended)
        // setupUi must run after setContentView, because each setup step looks up its views in the
        // inflated layout.
        setupUi()
    }

    private fun setupUi() {
        setupSubtitle()
        setupLogout()
        setupButton()
    }

    private fun setupSubtitle() {
        val role = App.instance.userPreferencesComponent.userPreferences.getUserRole()
        val textRes = when (role) {
            UserPreferences.UserRole.ADMIN -> R.string.trial_expired_text
            else -> R.string.blocked_contact_admin
        }
        // Both strings are filled with the app name as their format argument.
        findViewById<TextView>(R.id.tv_subtitle).text = getString(textRes, getString(R.string.app_name))
    }

    private fun setupLogout() {
        findViewById<ImageView>(R.id.iv_logout).setOnClickListener {
            val s = App.instance
            LogoutHelper.logout(
                this,
                s.userPreferencesComponent.userPreferences,
                s.filePreferencesComponent.filePreferences(),
                s.applicationPreferencesComponent.provideRepository()
            )
        }
    }

    private fun setupButton() {
        val role = App.instance.userPreferencesComponent.userPreferences.getUserRole()
        val button = findViewById<Button>(R.id.button)
        button.visibility = if (role == UserPreferences.UserRole.ADMIN) View.VISIBLE else View.GONE
        button.setOnClickListener { IntentHelper.openCustomTab(this, "https://portal.fleet-records.example/") }
    }
}
