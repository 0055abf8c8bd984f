/*
 * Hosts the change-password list screen, wiring a view model to a RecyclerView adapter and showing
 * snackbars for failures and saved changes. onCreate builds the API component from the app's
 * network component and user preferences, passes it into the screen component and injects the
 * fields, then sets up views and observers in that order. Each state emission switches between the
 * progress bar and the list. A separate changesSave stream shows a confirmation snackbar. Other
 * code starts the screen through the companion open function.
 */
package com.cyvavan.app.features.changepassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.core.extensions.setVisible
import com.cyvavan.app.core.extensions.snack
import com.cyvavan.app.core.list.decoration.ItemDecorationManager
import com.cyvavan.app.features.changepassword.dependency.DaggerChangePasswordComponent
import com.cyvavan.app.features.changepassword.api.dependency.DaggerChangePasswordApiComponent
import com.cyvavan.app.features.changepassword.list.ChangePasswordAdapter
import javax.inject.Inject
import app.android.util.showTitleWithBack

class ChangePasswordActivity : BaseActivity() {

  /**
   * These fields are filled by inject in onCreate; reading any of them earlier throws, because
   * they are lateinit.
   */
  @Inject internal lateinit var adapter: ChangePasswordAdapter
  @Inject internal lateinit var itemDecorationManager: ItemDecorationManager

  @Inject internal lateinit var viewModel: ChangePasswordViewModel

  private fun actionChangesSaved() {
    findViewById<CoordinatorLayout>(R.id.container).snack(getString(R.string.changes_saved_successfully))
  }

  private fun renderData(data: ChangePasswordViewModel.State.Data) {
    findViewById<ProgressBar>(R.id.progressBar).setVisible(false)
    findViewById<RecyclerView>(R.id.recyclerView).setVisible(true)
    adapter.setItems(data.items)
    // A snackbar appears only when the failure, its contentIfNotHandled and that content's message
    // are all non-null.
    data.failure?.contentIfNotHandled?.message?.let { findViewById<CoordinatorLayout>(R.id.container).snack(it) }
  }

  private fun renderLoading() {
    findViewById<ProgressBar>(R.id.progressBar).setVisible(true)
    findViewById<RecyclerView>(R.id.recyclerView).setVisible(false)
  }

  private fun setupObservers() {
    viewModel.state.observe(this) {
      when (it) {
        is ChangePasswordViewModel.State.Loading -> renderLoading()
        is ChangePasswordViewModel.State.Data -> renderData(it)
      }
    }
    viewModel.changesSave.observe(this) {
      when {
        // The confirmation shows only when the event is non-null and contentIfNotHandled yields
        // content; any other emission is ignored.
        it != null && it.contentIfNotHandled != null -> actionChangesSaved()
        else -> {}
      }
    }
  }

  private fun setupUi() {
    supportActionBar?.showTitleWithBack(getString(R.string.change_password))
    findViewById<CoordinatorLayout>(R.id.container).setBackgroundColor(
        ContextCompat.getColor(
            this, R.color.white
        )
    )
    findViewById<RecyclerView>(R.id.recyclerView).apply {
      // The qualified reference is needed because inside apply the plain name adapter would mean
      // the RecyclerView's own adapter property.
      adapter = this@ChangePasswordActivity.adapter
      addItemDecoration(itemDecorationManager)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_list_progress)
    DaggerChangePasswordApiComponent
        .factory()
        .create(
            App.instance.networkComponent,
            App.instance.userPreferencesComponent.userPreferences
        )
        .let { DaggerChangePasswordComponent.factory().create(it, this) }
        .inject(this)

    // setupUi must run after inject, since it reads the injected adapter and decoration manager.
    setupUi()
    setupObservers()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> finish()
    }
    // Returns true for every item, so the menu event counts as consumed even when it is not the
    // home button.
    return true
  }

  companion object {
    /**
     * Starts the screen with a plain intent carrying no extras, from any context.
     */
    fun open(context: Context) {
      context.startActivity(Intent(context, ChangePasswordActivity::class.java))
    }
  }

}
