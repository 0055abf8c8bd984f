/*
 * Hosts the settings list. It builds its Dagger component with the supported languages and the
 * user preferences, then injects the view model and adapter. The view model's items go to the
 * adapter, and its destination events open the language or graph configuration screens. A language
 * change comes back through onActivityResult, where the view model re-reads the language and the
 * activity is recreated. Leaving through back or the home button always reports RESULT_OK to the
 * caller.
 */
package com.cyvavan.app.features.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.features.graphconfiguration.GraphConfigurationActivity
import com.cyvavan.app.features.language.LanguageActivity
import com.cyvavan.app.features.settings.dependency.DaggerSettingsComponent
import com.cyvavan.app.features.settings.list.SettingsAdapter
import com.cyvavan.app.features.settings.models.SettingsDestination
import app.android.util.showTitleWithBack
import javax.inject.Inject
import app.util2.getSupportedLanguages

class SettingsActivity : BaseActivity() {

    @Inject
    internal lateinit var viewModel: SettingsViewModel

    @Inject
    internal lateinit var adapter: SettingsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // Injection must come before setupUi and setupObservers, which read the lateinit viewModel
        // and adapter fields.
        DaggerSettingsComponent.factory()
            .create(this, getSupportedLanguages().toList(), App.instance.userPreferencesComponent.userPreferences)
            .inject(this)

        setupUi()
        setupObservers()
    }

    /**
     * Only an OK result for LANGUAGE_REQUEST_CODE is handled; any other result or code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LANGUAGE_REQUEST_CODE) {
                viewModel.updateLanguage()
                // recreate() runs onCreate again, so the whole screen, its strings and a fresh
                // injection are rebuilt for the newly chosen language.
                recreate()
            }
        }
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    private fun setupUi() {
        supportActionBar?.run {
            showTitleWithBack(getString(R.string.title_settings))
        }
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.settingsRecyclerView).adapter = adapter
    }

    private fun setupObservers() {
        // Each emission replaces the adapter's whole list.
        viewModel.items.observe(this) {
            adapter.setItems(it)
        }

        viewModel.action.observe(this) {
            // A null event or a null result from getContentIfNotHandled is skipped.
            it?.getContentIfNotHandled()?.let {
                when(it) {
                    SettingsDestination.LANGUAGE -> actionLanguage()
                    SettingsDestination.GRAPH_CONFIGURATION -> actionGraphConfiguration()
                    else -> {}
                }
            }
        }
    }

    /**
     * Returns true for every item, so no menu item falls through to the default handling; only
     * home sets the result and finishes.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        return true
    }

    private fun actionLanguage() {
        LanguageActivity.open(LANGUAGE_REQUEST_CODE, this)
    }

    private fun actionGraphConfiguration() {
        GraphConfigurationActivity.open(this)
    }

    companion object {

        /**
         * Matched in onActivityResult to recognise the return from the language screen.
         */
        private const val LANGUAGE_REQUEST_CODE = 1337

        /**
         * The result arrives in the calling fragment's onActivityResult under the requestCode
         * given here.
         */
        fun open(requestCode:Int, fragment: Fragment) {
            fragment.startActivityForResult(Intent(fragment.context, SettingsActivity::class.java), requestCode)
        }
    }
}
