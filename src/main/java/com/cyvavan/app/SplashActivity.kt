/*
 * Launch screen that routes a user after app start. onCreate builds the status handler, ensures a
 * device UUID exists and sends users without an API key to login. Each time the screen becomes
 * visible, onStart reports device details and fetches the user status on an IO thread; the status
 * is saved and UserStatusHandler opens the next screen or handles the error. onStop clears the
 * shared subscriptions.
 */
package com.cyvavan.app

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import app.api.UserApi
import app.api2.ReportApiClient
import app.android.util.isResultOk
import app.android.util.supportsTranslucentBars
import app.preferences.ApplicationPreferences
import app.preferences.DevicePreferences
import app.preferences.FilePreferences
import app.preferences.UserPreferences
import app.resources2.SlackErrorReporter
import app.util2.PushTokenRegistrar
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.base.UserStatusHandler
import com.cyvavan.app.ui.login.LoginActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class SplashActivity : BaseActivity() {

    /**
     * Holds the subscriptions made in onStart and onActivityResult until onStop clears them.
     */
    private val disposables = CompositeDisposable()

    val userPreferences: UserPreferences by lazy(UserPreferencesLazy)

    val applicationPreferences: ApplicationPreferences by lazy(ApplicationPreferencesLazy)

    val filePreferences: FilePreferences by lazy(FilePreferencesLazy)

    val statusPreferences: DevicePreferences  by lazy(StatusPreferencesLazy)

    private lateinit var statusManager: UserStatusHandler

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled, and among them only request code 99, which repeats
        // the status fetch from onStart; any other code is ignored.
        if (isResultOk(resultCode)) {
            when (requestCode) {
                99 -> {
                    // A missing API key is sent as an empty string; the filter re-checks hasApiKey
                    // on the main thread, and if it is false the status is dropped and no screen
                    // opens.
                    UserApi()
                        .getUserStatus(userPreferences.getString("apiKey", ""))
                        .subscribeOn(Schedulers.io())
                        .map { response ->
                            response.data
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter { response ->
                            userPreferences.hasApiKey()
                        }
                        .subscribe(
                            { response ->
                                userPreferences.saveUserStatus(response)

                                statusManager.openStartScreen()
                            }, { throwable ->
                                statusManager.handleError(this, throwable)
                            })
                        .addTo(disposables)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate so the system splash is attached as the activity is
        // created.
        installSplashScreen()
        super.onCreate(savedInstanceState)

        isSplashScreen = true

        if (supportsTranslucentBars()) {
            // Draw system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Translucent status bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        statusManager = UserStatusHandler(
            userPreferences, applicationPreferences, filePreferences, this
        )

        // A UUID is generated only when the stored value is empty, so an existing one is kept.
        if (statusPreferences.getDeviceUuid().isEmpty()) {
            statusPreferences.generateDeviceUuid()
        }

        PushTokenRegistrar.registerPushToken()

        //No Api Key, Let's get new one
        if (!userPreferences.hasApiKey()) {
            // Without an API key the user is sent to login and this activity finishes; finishing
            // inside onCreate skips onStart, so the status request is not made.
            val intent = Intent(this@SplashActivity, LoginActivity::class.java)
            startActivity(intent)

            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        // Replaces the stored intent so later getIntent calls see the newest one.
        setIntent(intent)
    }

    override fun onStart() {
        super.onStart()

        // sendDeviceInfo2 may return null, in which case the safe calls skip subscribing; the
        // outcome is only logged, and failures are also posted to the error reporter.
        ReportApiClient()
            .sendDeviceInfo2(
                Build.MODEL,
                Build.VERSION.RELEASE,
                applicationContext
                    .packageManager
                    .hasSystemFeature(
                        PackageManager.FEATURE_USB_HOST
                    )
            )
            ?.subscribeOn(
                Schedulers.io()
            )
            ?.observeOn(
                AndroidSchedulers.mainThread()
            )
            ?.subscribe(
                {
                    Timber.d(
                        SplashActivity::class.java.simpleName + " Request Send Device Info: OK"
                    )
                }, { throwable ->
                    SlackErrorReporter
                        .postThrowable(throwable)

                    Timber.d(
                        SplashActivity::class.java.simpleName + " Request Send Device Info: Error"
                    )
                }
            )
            ?.addTo(disposables)

        // Runs on every start, so a user returning to this screen fetches the status again; the
        // same empty-key fallback and hasApiKey filter apply as in onActivityResult.
        UserApi()
            .getUserStatus(
                userPreferences.getString("apiKey", "")
            )
            .subscribeOn(Schedulers.io())
            .map { response ->
                response.data
            }
            .observeOn(AndroidSchedulers.mainThread())
            .filter { userStatus ->
                //User is logged in
                userPreferences.hasApiKey()
            }
            .subscribe(
                { userStatus ->
                    userPreferences.saveUserStatus(userStatus)

                    statusManager.openStartScreen()
                }, { throwable ->
                    statusManager.handleError(this, throwable)
                }
            )
            .addTo(disposables)
    }

    override fun onStop() {
        super.onStop()

        // clear cancels pending requests when the screen stops but, unlike dispose, leaves the
        // container open for the next onStart.
        disposables.clear()
    }
}
