/*
 * Shows the supported languages in a list and, once the view model reports the language updated,
 * returns RESULT_OK to the activity that opened it. onCreate inflates the layout, builds the
 * Dagger component with the supported language codes and injects the adapter, decoration and view
 * model. Only then does it wire the views and observers, since both read those injected fields.
 * The view model's state switches the screen between a progress bar and the list.
 */
package com.cyvavan.app.features.language

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.core.extensions.setVisible
import com.cyvavan.app.core.extensions.snack
import com.cyvavan.app.core.list.decoration.ItemDecorationManager
import com.cyvavan.app.features.language.dependency.DaggerLanguageComponent
import com.cyvavan.app.features.language.list.LanguageAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_language.*
import app.android.util.showTitleWithBack
import app.util2.getSupportedLanguages
import app.util2.applyProgressBar

class LanguageActivity : BaseActivity() {

    companion object {
        /**
         * Opens [LanguageActivity] for result with a request code, which should be returned
         * when the language is selected.
         */
        fun open(requestCode: Int, activity: AppCompatActivity) {
            val intent = Intent(activity, LanguageActivity::class.java)
            // The caller gets this requestCode back in onActivityResult, with RESULT_OK after an
            // update; leaving by back or the home arrow sets no explicit result.
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Injected by Dagger
     */
    @Inject internal lateinit var adapter: LanguageAdapter
    @Inject internal lateinit var itemDecorationManager: ItemDecorationManager

    /**
     * ViewModel injected by Dagger
     */
    @Inject internal lateinit var viewModel: LanguageViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language)

        // This must run before setupUi and setupObservers, because the lateinit adapter,
        // decoration and view model are unset until inject and reading them earlier throws.
        DaggerLanguageComponent.factory()
            .create(
                networkComponent = App.instance.networkComponent,
                languageActivity = this,
                codes = getSupportedLanguages().toList(),
                userPreferences = App.instance.userPreferencesComponent.userPreferences
            )
            .inject(this)

        setupUi()
        setupObservers()
    }

    private fun setupObservers() {
        viewModel.state.observe(this) { state ->
            when (state) {
                is LanguageViewModel.State.Loading -> renderLoading()
                is LanguageViewModel.State.Data -> renderData(state)
            }
        }
        viewModel.languageUpdated.observe(this) { updated ->
            updated?.getContentIfNotHandled() ?.let {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private fun setupUi() {

        supportActionBar?.showTitleWithBack(getString(R.string.language))

        progressBar.applyProgressBar(this, R.color.colorPrimary)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(itemDecorationManager)
    }

    /**
     * Loading hides the list behind the progress bar, and renderData reverses this.
     */
    private fun renderLoading() {
        progressBar.setVisible(true)
        recyclerView.setVisible(false)
    }

    private fun renderData(data: LanguageViewModel.State.Data) {
        progressBar.setVisible(false)
        recyclerView.setVisible(true)

        // Items are replaced on every Data state, including one that also carries an error.
        adapter.setItems(data.items)

        // A snackbar appears only when the error event still yields content with a non-null
        // message; otherwise only the list is rendered.
        data.error
            ?.getContentIfNotHandled()
            ?.message
            ?.let { message ->
                container.snack(message)
            }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow finishes without a result, and every other item is also reported handled,
        // so no menu selection reaches the superclass.
        return when {
            item.itemId == android.R.id.home -> {
                finish()
                true
            }
            else -> true
        }
    }
}
