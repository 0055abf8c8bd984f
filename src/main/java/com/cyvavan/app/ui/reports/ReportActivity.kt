/*
 * Hosts the report screens in a navigation host and connects the toolbar, back handling and a
 * shared ReportViewModel. onCreate gets the nav controller first, because the toolbar setup and
 * the back callbacks both use it. The view model's title LiveData sets the toolbar title. Each
 * Intent from its intentStream is read for its "report_type" extra on the main thread and passed
 * back to selectType. That Rx subscription is held in a CompositeDisposable, which is cleared in
 * onDestroy.
 */
package com.cyvavan.app.ui.reports

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.window.OnBackInvokedDispatcher
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import app.report.ReportViewModel
import app.report.ReportViewModelFactory
import app.util2.DependencyProvider
import com.google.android.material.appbar.MaterialToolbar
import com.tachocloud.app.R
import com.cyvavan.app.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class ReportActivity : BaseActivity() {

    /**
     * Created on the first access of viewModelLazy, which passes it to ViewModelProviders as the
     * factory.
     */
    private val serviceLazy: Lazy<ReportViewModelFactory> = lazy {
        DependencyProvider.provideSettingsRepository()
    }
    private val viewModelLazy: Lazy<ReportViewModel> = lazy {
        ViewModelProviders.of(this, serviceLazy.value).get(ReportViewModel::class.java)
    }

    private lateinit var navController: NavController
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)

        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // With no top-level destinations, the Up arrow shows on every destination, including the
        // start one. When navigateUp has nowhere to go, the fallback listener finishes the
        // activity instead.
        val appBarConfig = AppBarConfiguration.Builder(emptySet<Int>())
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener(
                AppBarConfiguration.OnNavigateUpListener {
                    finish()
                    true
                },
            )
            .build()

        overrideOnBackPressed()

        val toolbar = findViewById<MaterialToolbar>(R.id.toolbarReport)
        toolbar.setupWithNavController(navController, appBarConfig)

        viewModelLazy.value.title
            .observe(this) { setToolbarTitle(it) }

        val disposable = viewModelLazy.value.intentStream
            .observeOn(AndroidSchedulers.mainThread())
            .map(::readReportType)
            .subscribe(::applyReportType)
        disposable.addTo(disposables)
    }

    private fun overrideOnBackPressed() {
        // Newer platforms get an OnBackInvokedCallback. Older ones use the AndroidX dispatcher,
        // bound to this activity's lifecycle. Both routes end in onBackNavigate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUR_DEVELOPMENT) {
            onBackInvokedDispatcher
                .registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    ::onBackNavigate,
                )
        } else {
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        onBackNavigate()
                    }
                },
            )
        }
    }

    private fun onBackNavigate() {
        // navigateUp returns false on the graph's start destination, so back then closes the
        // activity.
        if (!navController.navigateUp()) {
            finish()
        }
    }

    private fun setToolbarTitle(title: String) {
        val toolbar: MaterialToolbar = findViewById(R.id.toolbarReport)
        toolbar.title = title
    }

    private fun readReportType(intent: Intent): String {
        // Throws NullPointerException when the Intent has no "report_type" extra.
        return intent.getStringExtra("report_type")!!
    }

    private fun applyReportType(type: String) {
        viewModelLazy.value.selectType(type)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
