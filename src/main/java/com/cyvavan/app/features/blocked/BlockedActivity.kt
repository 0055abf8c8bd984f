/*
 * Shows a screen for a user whose access is blocked, with a subtitle that depends on the user's
 * role, contact details and a logout button. onCreate inflates the layout and then setupUi wires
 * each view in turn. Each setup step reads the role from App.instance's user preferences on its
 * own rather than sharing one value.
 */
package com.cyvavan.app.features.blocked

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.core.extensions.setVisible
import app.util2.LogoutHelper.logout
import app.preferences.UserPreferences.UserRole
import app.android.util.IntentHelper

class BlockedActivity : BaseActivity() {

  private fun setupEmail() {
    findViewById<TextView>(R.id.email).text = "noreply@company.example"
    // Only admins see the email; tapping it starts an email intent, and nothing is started when
    // buildEmailIntent returns null.
    val isAdmin = App.instance.userPreferencesComponent.userPreferences.getUserRole() == UserRole.ADMIN
    findViewById<TextView>(R.id.email).setVisible(isAdmin)
    findViewById<TextView>(R.id.email).setOnClickListener {
      IntentHelper.buildEmailIntent(this, "noreply@company.example")?.let { startActivity(it) }
    }
  }

  private fun setupLogout() {
    findViewById<ImageView>(R.id.logoutImageView).setOnClickListener {
      // App.instance supplies the user, file and application preference stores that logout
      // receives, along with this activity as the context.
      App.instance.apply {
        logout(
            this@BlockedActivity,
            userPreferencesComponent.userPreferences,
            filePreferencesComponent.filePreferences(),
            applicationPreferencesComponent.provideRepository()
        )
      }
    }
  }

  private fun setupPhone() {
    val phone = "+1 555 0100"
    findViewById<TextView>(R.id.phone).text = phone
    val isAdmin = App.instance.userPreferencesComponent.userPreferences.getUserRole() == UserRole.ADMIN
    // The phone number is hidden for every role.
    findViewById<TextView>(R.id.phone).setVisible(false)
    findViewById<TextView>(R.id.phone).setOnClickListener {
      // The dial intent is built only on tap, and a null result from buildDialIntent starts
      // nothing.
      IntentHelper.buildDialIntent(this, phone)?.let { startActivity(it) }
    }
  }

  private fun setupSubtitle() {
    val isAdmin = App.instance.userPreferencesComponent.userPreferences.getUserRole() == UserRole.ADMIN
    // Admins are told to contact support and other roles to contact their admin; the chosen string
    // is formatted with the app name as its one argument.
    val res = when (isAdmin) {
      true -> R.string.blocked_contact_support
      false -> R.string.blocked_contact_admin
    }
    findViewById<TextView>(R.id.subtitleTextView).text =
        getString(res, getString(R.string.app_name))
  }

  private fun setupUi() {
    setupSubtitle()
    setupEmail()
    setupPhone()
    setupLogout()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setContentView must come before setupUi, since every setup step looks up its views by id in
    // this layout.
    setContentView(R.layout.activity_blocked)
    setupUi()
  }

}
