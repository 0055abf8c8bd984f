/*
 * Runs the screen where a user completes registration by choosing a password. The name and e-mail
 * come from the view model and are shown as fixed text. Password edits and the register tap go to
 * the view model. Its state LiveData then drives the screen: Idle shows the form, Loading shows
 * the progress bar, and Success opens the completion screen. LoggedIn sends the user back to the
 * splash screen, and Error toasts a message and closes. onCreate must build the Dagger graph and
 * inject viewModel before setupUI registers any observer.
 */
package com.cyvavan.app.features.register.confirm.ui

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.MenuItem
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.SplashActivity
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.core.extensions.setVisible
import com.cyvavan.app.core.extensions.toast
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.register.completed.RegisterCompletedActivity
import com.cyvavan.app.features.register.confirm.api.dependency.DaggerConfirmApiComponent
import com.cyvavan.app.features.register.confirm.dependency.DaggerConfirmRegisterComponent
import app.android.util.addTextChangedCallback as onTextChanged
import app.android.util.showTitleWithBack as setTitleText
import kotlinx.android.synthetic.main.activity_confirm_register.*
import app.util2.KeyboardHelper

class ConfirmRegisterActivity : BaseActivity() {
    /**
     * Set by inject in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ConfirmRegisterViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_confirm_register)

        supportActionBar?.let {
            it.setTitleText(getString(R.string.complete_registration))
        }

        // The API component is built from the app-wide network component and then fed into the
        // screen's own component along with this activity and the user preferences.
        val confirmApiComponent = DaggerConfirmApiComponent.factory()
            .create(App.instance.networkComponent)

        DaggerConfirmRegisterComponent.factory()
            .create(
                confirmApiComponent,
                this,
                App.instance.userPreferencesComponent.userPreferences
            )
            .inject(this)

        // Must run after inject, since every setup step reads viewModel.
        setupUI()
    }

    private fun setupUI() {
        setupObservers()
        setupErrorObservers()
        setupClickListeners()
        setupChangeListeners()
    }

    private fun setupObservers() {
        // Name and e-mail are shown read-only
        viewModel.fullName.observe(this) { fullName ->
            ietFullName.setText(fullName.orEmpty())
            // TYPE_NULL keeps the soft keyboard from opening for this field.
            ietFullName.inputType = InputType.TYPE_NULL
        }

        viewModel.email.observe(this) { email ->
            ietEmail.setText(email.orEmpty())
            ietEmail.inputType = InputType.TYPE_NULL
        }

        // State has no else branch, so a state not listed here changes nothing on screen.
        viewModel.state.observe(this) { state ->
            when {
                state == ConfirmRegisterViewModel.State.LoggedIn -> {
                    sendToSplashActivity()
                }
                state == ConfirmRegisterViewModel.State.Idle -> {
                    showRegistrationForm()
                }
                state == ConfirmRegisterViewModel.State.Loading -> {
                    showLoading()
                }
                state == ConfirmRegisterViewModel.State.Success -> {
                    openSuccessActivity()
                }
                state is ConfirmRegisterViewModel.State.Error -> {
                    // UNEXPECTED failures show a generic text. Other failures show their own
                    // message, and if that message is null nothing happens and the screen stays
                    // open.
                    if (state.failure.kind == Failure.Kind.UNEXPECTED) {
                        renderErrorState(getString(R.string.unexpected_error))
                    } else state.failure.message?.let {
                        renderErrorState(it)
                    }
                }
            }
        }

        viewModel.isRegisterButtonEnabled.observe(this) { enabled ->
            btnRegister.isEnabled = enabled
        }
    }

    private fun setupErrorObservers() {
        viewModel.errorPassword.observe(this) { error ->
            if (error.isNullOrEmpty()) {
                // A null or empty error switches the error display off rather than showing a blank
                // message.
                tilPassword.isErrorEnabled = false
            } else {
                tilPassword.error = error
            }
        }

        viewModel.errorConfirmPassword.observe(this) { error ->
            if (error.isNullOrEmpty()) {
                tilConfirmPassword.isErrorEnabled = false
            } else {
                tilConfirmPassword.error = error
            }
        }
    }

    private fun setupClickListeners() {
        btnRegister.setOnClickListener {
            KeyboardHelper.hideKeyboard(this)
            // The outcome reaches the screen only through the state observer, not through a return
            // value.
            viewModel.registerClicked()
        }
    }

    private fun setupChangeListeners() {
        // Every edit sends the field's full current text; any feedback returns through the error
        // and button observers.
        ietPassword.onTextChanged { password ->
            viewModel.updatePassword(password)
        }

        ietConfirmPassword.onTextChanged { confirmPassword ->
            viewModel.updateConfirmPassword(confirmPassword)
        }
    }

    private fun showRegistrationForm() {
        // The form and progress bar are always switched as a pair, so only one of them is shown.
        swRegisterConfirmForm.setVisible(true)
        progress_bar.setVisible(false)
    }

    private fun showLoading() {
        swRegisterConfirmForm.setVisible(false)
        progress_bar.setVisible(true)
    }

    private fun openSuccessActivity() {
        RegisterCompletedActivity.open(this)

        // Finishing here means Back on the completion screen does not return to this form.
        finish()
    }

    private fun sendToSplashActivity() {
        val errorMessage = getString(R.string.authorized_user_cant_confirm_registration)

        toast(errorMessage)

        val intent = Intent(this, SplashActivity::class.java)

        // CLEAR_TASK together with NEW_TASK clears the whole back stack, including this activity,
        // so no finish() call is needed.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK

        startActivity(intent)
    }

    private fun renderErrorState(message: String) {
        // Any shown error ends the flow, because the toast is followed by closing this screen.
        toast(message)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            KeyboardHelper.hideKeyboard(this)
            finish()
        }

        // Returns true for every item, so all menu items count as handled, not only home.
        return true
    }
}
