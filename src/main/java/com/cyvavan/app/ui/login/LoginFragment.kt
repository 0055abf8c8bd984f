/*
 * Drives the login screen. It checks the email and password fields and sends them through
 * LoginViewModel.login. On success it stores the api key and user id, registers the device, and
 * loads the user status before UserStatusHandler opens the start screen. Each step starts the next
 * from its success handler: login calls registerDevice, and registerDevice calls fetchUserStatus.
 * Subscriptions made in onStart go into disposables, as do the network calls, and onStop clears
 * them, so they are rebuilt on every start.
 */
package com.cyvavan.app.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.tachocloud.app.R
import com.cyvavan.app.base.UserStatusHandler
import com.cyvavan.app.core.extensions.errorSnack
import com.cyvavan.app.features.info.InfoActivity
import com.cyvavan.app.features.info.model.InfoKind
import com.cyvavan.app.features.language.LanguageActivity
import com.cyvavan.app.ui.connection.NoConnectionActivity
import com.cyvavan.app.ui.reset.ResetPasswordActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.login.LoginViewModel
import logging.Logger
import app.resources2.SlackErrorReporter
import rx_activity_result2.RxActivityResult
import app.util2.ConnectivityChecker
import app.util2.EmailValidator
import app.util2.KeyboardHelper
import app.util2.PushTokenRegistrar

class LoginFragment : Fragment() {

    /**
     * Scoped to the host activity's store, factory and extras, so this fragment shares one
     * LoginViewModel with the activity and keeps it across its own recreation.
     */
    private val viewModel: LoginViewModel by createViewModelLazy(
        LoginViewModel::class,
        ViewModelStoreProvider(this),
        CreationExtrasProvider(null, this),
        ViewModelFactoryProvider(this)
    )

    private val preferences by lazy(PreferencesProvider)
    private val authRepository by lazy(AuthRepositoryProvider)
    private val userRepository by lazy(UserRepositoryProvider)
    private val baseHelper by lazy(BaseHelperFactory())
    /**
     * Also holds in-flight login, device and status calls, so a call still running when onStop
     * clears it has its result dropped.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Holds subscriptions that must survive onStop but not the view; cleared in onDestroyView.
     */
    private val viewDisposables: CompositeDisposable = CompositeDisposable()

    /**
     * Persists the api key on success and continues with registerDevice; on failure it shows
     * either a credentials error or the no-connection screen.
     */
    private fun login(params: HashMap<String, String>) {
        viewModel.login(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
            { response ->
                preferences.putString2("apiKey", response.apiKey)
                val userId = response.userId
                // A missing userId is tolerated: nothing is stored or tagged in Crashlytics, but
                // device registration still runs.
                if (userId != null) {
                    preferences.setUserId(userId)
                    FirebaseCrashlytics.getInstance().setCustomKey("user_id", userId)
                }
                registerDevice()
            }
        ) { err ->
            if (ConnectivityChecker.isConnected(requireActivity())) {
                showCredentialsError()
            } else {
                // Starting NoConnectionActivity stops this fragment, which is why this
                // subscription goes into viewDisposables.
                RxActivityResult.on(this)
                    .startIntent(Intent(requireActivity(), NoConnectionActivity::class.java))
                    .subscribe {
                        // On RESULT_OK the fields are read again and login retries itself with the
                        // same trimming as the button; any other result leaves the form as it is.
                        if (it.resultCode() == Activity.RESULT_OK) {
                            val email = requireView().findViewById<TextInputEditText>(R.id.emailInput).text.toString().trim()
                            val password = requireView().findViewById<TextInputEditText>(R.id.passwordInput).text.toString()
                            login(hashMapOf(Pair("email", email), Pair("password", password)))
                        }
                    }
                    .addTo(viewDisposables)
            }
        }.let {
            it.addTo(disposables)
        }
    }

    private fun showCredentialsError() {
        requireView().findViewById<ConstraintLayout>(R.id.loginContainer).errorSnack(
            requireContext().getString(R.string.incorrect_login_credentials)
        )
    }

    private fun registerDevice() {
        PushTokenRegistrar.registerPushToken()

        // When the fragment is detached, activity is null and device info is skipped, but
        // fetchUserStatus below still runs.
        val packageManager = activity?.packageManager
        if (packageManager != null) {
            viewModel.sendDeviceInfo(
                Build.MODEL,
                Build.VERSION.RELEASE,
                packageManager.hasSystemFeature("android.hardware.usb.host")
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                { Logger.log("Send Device Info: OK") },
                { err ->
                    SlackErrorReporter.postThrowable(err)
                    Logger.log("Send Device Info Error: ${err.getLocalizedMessage()}")
                }
            ).let {
                it.addTo(disposables)
            }
        }
        // Runs right after the device info request starts, not after it completes, so status
        // loading never waits on that request.
        fetchUserStatus()
    }

    private fun fetchUserStatus() {
        viewModel.userStatus(preferences.getString("apiKey", ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    preferences.saveUserStatus(response)
                    baseHelper.openStartScreen()
                }, { err ->
                // Handle error
                baseHelper.handleError(requireActivity(), err)
            }).let {
                it.addTo(disposables)
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    /**
     * Every subscription here is recreated on each start because onStop clears disposables;
     * requireView succeeds since the view exists from onCreateView onward.
     */
    override fun onStart() {
        super.onStart()

        RxView.clicks(requireView().findViewById(R.id.register))
            .subscribe {
                InfoActivity.open(requireActivity(), InfoKind.WL_REGISTER)
            }
            .let { it.addTo(disposables) }

        RxView.clicks(requireView().findViewById(R.id.forgotPassword))
            .subscribe {
                startActivity(
                    Intent(requireActivity(), ResetPasswordActivity::class.java)
                )
            }.let { it.addTo(disposables) }

        // The map hides the keyboard and turns each click into a flag: the trimmed email must pass
        // EmailValidator and the password must be non-empty. A password of one space counts as
        // non-empty, because only the email is trimmed.
        RxView.clicks(requireView().findViewById(R.id.login))
            .map {
                KeyboardHelper.hideKeyboard(requireActivity())

                val email = requireView().findViewById<TextInputEditText>(R.id.emailInput).text.toString().trim()

                EmailValidator.isValidEmail(email)
                        && (requireView().findViewById<TextInputEditText>(R.id.passwordInput).getText()?.length ?: 0) > 0
            }
            .subscribe {
                // Invalid input shows the same snackbar as a rejected login.
                if (it) {
                    login(hashMapOf(
                        Pair("email", requireView().findViewById<TextInputEditText>(R.id.emailInput).text.toString().trim()),
                        Pair("password", requireView().findViewById<TextInputEditText>(R.id.passwordInput).text.toString())
                    ))
                } else {
                    showCredentialsError()
                }
            }
            .let { it.addTo(disposables) }

        val emailObservable = RxTextView.textChanges(requireView().findViewById(R.id.emailInput))
        val passwordObservable = RxTextView.textChanges(requireView().findViewById(R.id.passwordInput))


        // textChanges emits each field's current text on subscribe, so the button's state is set
        // at once. Here only a non-blank email is needed, and the format is checked on click; for
        // example, an email of three spaces with password "x" disables the button.
        Observables.combineLatest(emailObservable, passwordObservable)
            .map {
                !it.first.isBlank() && it.second.isNotEmpty()
            }.subscribe(
            {
                val loginButton: Button = requireView().findViewById(R.id.login)
                loginButton.setEnabled(it)
            }, {

            }).also {
                it.addTo(disposables)
            }

        viewModel.loading()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it) {
                    requireView().findViewById<RelativeLayout>(R.id.loadingView).visibility = View.VISIBLE
                    requireView().findViewById<ConstraintLayout>(R.id.loginContainer).visibility = View.GONE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.loadingView).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.loginContainer).visibility = View.VISIBLE
                }
            }
            .let { it.addTo(disposables) }
    }

    override fun onStop() {
        // clear, not dispose, keeps the composite usable, so the next onStart can add to it.
        disposables.clear()
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.applicationLogo).visibility = View.VISIBLE

        // Started from the activity, so the result for request code 1337 reaches the activity's
        // onActivityResult, not this fragment.
        requireView().findViewById<TextView>(R.id.selectedLanguage).setOnClickListener {
            activity?.startActivityForResult(
                Intent(activity, LanguageActivity::class.java),
                1337
            )
        }

        // Tied to viewLifecycleOwner, so it stops with the view; each language change reloads the
        // language name and both field hints.
        viewModel.getLanguage().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.selectedLanguage).text = getContext()?.getString(it.nameId)
            requireView().findViewById<TextInputLayout>(R.id.emailInputLayout).hint  = getContext()?.getString(R.string.login_email_hint)
            requireView().findViewById<TextInputLayout>(R.id.passwordInputLayout).hint = getContext()?.getString(R.string.login_password)
        })
    }

    override fun onDestroyView() {
        // Drops a pending no-connection result, which would otherwise call requireView after the
        // view is gone and throw.
        viewDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Inner, so it can reach the fragment's lazy preferences and requireActivity; because
     * baseHelper is lazy, it is built on first use in fetchUserStatus and keeps that activity.
     */
    private inner class BaseHelperFactory : () -> UserStatusHandler {
        override fun invoke(): UserStatusHandler {
            return UserStatusHandler(
                preferences,
                authRepository,
                userRepository,
                requireActivity()
            )
        }
    }

    companion object
}
