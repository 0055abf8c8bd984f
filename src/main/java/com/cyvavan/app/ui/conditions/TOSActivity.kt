/*
 * Shows the terms of use as HTML in a WebView and finishes with RESULT_OK when the accept button
 * is tapped, or with RESULT_CANCELED when the toolbar home button is pressed. Each onStart
 * subscribes to the terms load, to the view model's acceptedSubject, to accept clicks and to the
 * home-button relay, and onStop drops all four subscriptions. When the page finishes loading, the
 * WebView client pushes false into acceptedSubject, which swaps the progress bar for the content.
 * A failed load is reported and logged, and a localized error text is then rendered the same way.
 */
package com.cyvavan.app.ui.conditions

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProviders
import app.android.util.showTitleWithBack
import logging.Logger
import app.resources2.SlackErrorReporter
import app.terms.TermsViewModel
import app.terms.TermsViewModelFactory
import app.util2.DependencyProvider
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxrelay2.BehaviorRelay
import com.tachocloud.app.R
import com.cyvavan.app.base.BaseActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_terms_of_service.*
import java.util.Locale

class TOSActivity : BaseActivity() {

    private lateinit var viewModelFactory: TermsViewModelFactory
    private lateinit var viewModel: TermsViewModel

    private val disposables = CompositeDisposable()
    private val backPressSubject = BehaviorRelay.create<Any>()
    /**
     * Defaults to true and is overwritten from the intent in onCreate.
     */
    private var showAgreeButton = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_terms_of_service)
        supportActionBar?.showTitleWithBack(getString(R.string.terms_of_use))

        // A missing extra leaves the accept button enabled.
        showAgreeButton = intent.getBooleanExtra("SHOW_AGREE_BUTTON", true)

        // The factory comes from DependencyProvider.provideRouteRepository, and ViewModelProviders
        // keeps the same TermsViewModel across configuration changes.
        viewModelFactory = DependencyProvider.provideRouteRepository()
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TermsViewModel::class.java)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home press is routed through backPressSubject, so the cancel result is set by the
        // subscription made in onStart, and returning true consumes the event.
        return if (item.itemId == android.R.id.home) {
            backPressSubject.accept(Any())
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()

        // Latvian terms for a Latvian locale, English otherwise
        disposables.add(
                viewModel
                        .loadTerms(if (TextUtils.equals(Locale.getDefault().getISO3Language(), "lav")) "lv" else "eng")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showTerms, this::showTermsError)
        )

        // true shows only the spinner and false shows the terms, so the screen stays in loading
        // state until onPageFinished emits.
        disposables.add(
                viewModel
                        .acceptedSubject
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::updateLoading)
        )

        disposables.add(
                RxView
                        .clicks(accept)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::finishWithAccept)
        )

        disposables.add(
                backPressSubject
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::finishWithCancel)
        )
    }

    override fun onStop() {
        super.onStop()

        // clear disposes the subscriptions but keeps the composite usable, so the next onStart can
        // add new ones.
        disposables.clear()
    }

    private fun loadHtml(html: String) {
        // The null base URL and null history URL load the string directly, and the charset in the
        // MIME type makes non-ASCII text render correctly.
        wvTerms.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null)
        // Errors and successful loads both pass through here, so either outcome ends the loading
        // state.
        wvTerms.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                viewModel.acceptedSubject.accept(false)
            }
        }
    }

    private fun showTerms(html: String) =
            loadHtml(html)

    /**
     * Rendering the error string through loadHtml still triggers onPageFinished, so the spinner is
     * hidden even on failure.
     */
    private fun showTermsError(error: Throwable) {
        SlackErrorReporter.postThrowable(error)

        Logger.log(error.localizedMessage)

        loadHtml(getString(R.string.terms_error))
    }

    private fun updateLoading(isLoading: Boolean) {
        if (isLoading) {
            vProgressBar.visibility = View.VISIBLE
            svTerms.visibility = View.GONE
            accept.visibility = View.GONE

        } else {
            vProgressBar.visibility = View.GONE
            svTerms.visibility = View.VISIBLE
            // When showAgreeButton is false, accept is never made visible here.
            if (showAgreeButton) {
                accept.visibility = View.VISIBLE
            }
        }
    }

    private fun finishWithAccept(click: Any) {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * The click argument is unused and is there only to match the relay's subscriber type.
     */
    private fun finishWithCancel(click: Any) {
        setResult(RESULT_CANCELED)
        finish()
    }

    companion object
}
