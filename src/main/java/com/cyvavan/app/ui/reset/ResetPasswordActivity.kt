/*
 * Runs the password-reset screen: the user types an email, and the reset button is enabled only
 * while the field is not blank. A tap validates the trimmed email through the view model, hides
 * the keyboard, and sends the reset request only when validation passes. The Rx streams are
 * subscribed in onStart and cleared in onStop, while the email-error LiveData is observed once in
 * onCreate and follows the activity lifecycle. The view model's loading state swaps the form for a
 * loading layout.
 */
package com.cyvavan.app.ui.reset

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import app.util2.DependencyProvider
import app.util2.KeyboardHelper
import com.tachocloud.app.R
import com.cyvavan.app.base.BaseActivity
import io.reactivex.rxkotlin.addTo
import app.android.util.showTitleWithBack
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import reset.ResetPasswordViewModel
import reset.ResetPasswordViewModelFactory

class ResetPasswordActivity : BaseActivity() {
    private val disposables = CompositeDisposable()
    /**
     * Comes from DependencyProvider and is created lazily on first access to viewModel.
     */
    private val viewModelFactory: ResetPasswordViewModelFactory by lazy {
        DependencyProvider.provideResetPasswordViewModelFactory()
    }

    /**
     * ViewModelProviders returns the same instance across configuration changes, so loading and
     * error state survive a rotation.
     */
    private val viewModel: ResetPasswordViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)
            .get(ResetPasswordViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        supportActionBar?.showTitleWithBack(getString(R.string.reset_password_title))
        // Observed with the activity as owner, so it is registered once and delivers only while
        // the activity is active.
        viewModel.emailError.observe(this)
        {
            showEmailError(it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow hides the keyboard before finishing, so it does not stay open over the
        // previous screen.
        return if (item.itemId == android.R.id.home) {
            KeyboardHelper.hideKeyboard(this)
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()

        // textChanges also emits the current text on subscribe, so the button state is correct
        // right after each start. A value of only spaces counts as blank and disables the button.
        RxTextView.textChanges(findViewById<TextInputEditText>(R.id.input_email))
            .map { it.isNotBlank() }
            .subscribe({ setResetEnabled(it) }, { ignoreError(it) })
            .addTo(disposables)

        // The keyboard is hidden after every tap, whether or not validation passes. Only a true
        // result goes on to send the request.
        RxView.clicks(findViewById<Button>(R.id.reset_password_btn))
            .observeOn(AndroidSchedulers.mainThread())
            .map { validateEmail(it) }
            .doOnNext { hideKeyboard() }
            .subscribe { onResetValidated(it) }
            .addTo(disposables)

        viewModel.loadingState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onLoadingStateChanged(it) }
            .addTo(disposables)
    }

    /**
     * Clearing rather than disposing lets onStart subscribe again on the next start. It also drops
     * any reset request still in flight.
     */
    override fun onStop() {
        disposables.clear()
        super.onStop()
    }

    private fun setResetEnabled(enabled: Boolean) {
        findViewById<Button>(R.id.reset_password_btn).isEnabled = enabled
    }

    private fun ignoreError(it: Throwable) {
        // if getting input from user yields error, we ignore the change
    }

    private fun validateEmail(it: Any) = viewModel.isValid(
        findViewById<TextInputEditText>(R.id.input_email).text.toString().trim()
    )

    private fun hideKeyboard() {
        KeyboardHelper.hideKeyboard(this)
    }

    private fun onResetValidated(it: Boolean) {
        if (it) sendResetRequest()
    }

    /**
     * True shows the loading layout and hides the form; false does the reverse.
     */
    private fun onLoadingStateChanged(it: Boolean) {
        if (it) {
            findViewById<RelativeLayout>(R.id.loading_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.content_layout).visibility = View.GONE
        } else {
            findViewById<RelativeLayout>(R.id.loading_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.content_layout).visibility = View.VISIBLE
        }
    }

    /**
     * The request runs on the io scheduler and its result is handled on the main thread. Its
     * disposable joins disposables, so onStop cancels it.
     */
    private fun sendResetRequest() {
        viewModel.reset(
            findViewById<TextInputEditText>(R.id.input_email).text.toString().trim()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ str -> onResetSuccess(str) }, { t -> onResetError(t) })
            .addTo(disposables)
    }

    private fun onResetSuccess(str: String) {
        startActivity(Intent(this, ResetPasswordSuccessActivity::class.java))
    }

    private fun onResetError(t: Throwable) {
        startActivity(Intent(this, ResetPasswordSuccessActivity::class.java))
    }

    /**
     * A true value replaces the hint text with the error message and paints the hint text, the box
     * stroke and the input hint in the error colour.
     */
    private fun showEmailError(show: Boolean) {
        if (show) {
            val errorMessage = getString(R.string.login_wrong_email)
            findViewById<TextView>(R.id.reset_password_hint).apply {
                text = errorMessage
                val errorColor = ContextCompat.getColor(this@ResetPasswordActivity, R.color.pinkish_red)
                setTextColor(errorColor)
                this@ResetPasswordActivity.findViewById<TextInputLayout>(R.id.email_layout).apply {
                    boxStrokeColor = errorColor
                    // Every state entry maps to the same colour. Since any state matches either
                    // state_focused or its negation, the hint always resolves to the error colour.
                    setHintTextColor(
                        ColorStateList(
                            arrayOf<IntArray>(
                                IntArray(1) { android.R.attr.state_active },
                                IntArray(1) { android.R.attr.state_focused },
                                IntArray(1) { -android.R.attr.state_focused },
                                IntArray(1) { android.R.attr.state_hovered },
                                IntArray(1) { android.R.attr.state_enabled },
                                IntArray(1) { -android.R.attr.state_enabled }
                            ),
                            intArrayOf(
                                errorColor,
                                errorColor,
                                errorColor,
                                errorColor,
                                errorColor,
                                errorColor
                            )
                        )
                    )
                }
            }
        }
    }

}
