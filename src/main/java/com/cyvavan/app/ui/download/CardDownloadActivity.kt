/*
 * Runs one tachograph-card download screen: USB attach, detach and permission broadcasts go
 * through the view model, which picks readers to start, while each Rx chain below moves one stage
 * forward. A file the reader produces is uploaded, the returned id is polled until analysis ends,
 * and a found driver refreshes the user status before the result is shown. Failures from any stage
 * go to the view model's error stream, which reports them and switches the layout to the error
 * state. All subscriptions share one CompositeDisposable that is cleared in onDestroy, and the
 * resumed flag gates which broadcasts are forwarded.
 */
package com.cyvavan.app.ui.download

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding2.view.RxView
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.base.UserStatusHandler
import com.cyvavan.app.models.driver.Driver
import com.cyvavan.app.usb.CardAnalyzeException
import com.cyvavan.app.usb.CardReaderDetachException
import com.cyvavan.app.usb.CardSendException
import com.cyvavan.app.views.CardDownloadProgressBar

import app.api.AnalyticsApi
import app.util2.DependencyProvider
import io.reactivex.rxkotlin.addTo
import app.android.util.showTitleWithBack
import app.android.util.dismissIfShown
import app.android.util.messagePair
import app.android.util.sendEmail
import app.android.util.usbEventFilter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.resources2.SlackErrorReporter
import app.api2.ReportApiClient
import app.carddownload.CardDownloadViewModel

/**
 * Screen state is switched only by the show…State methods, and each of them sets the same views
 * (progress bar, two Lottie views, texts, overlay) to one consistent combination.
 */
class CardDownloadActivity : BaseActivity() {

    /**
     * Holds every subscription made in onCreate, showAnalysisResult and reportError, so one clear
     * in onDestroy stops them all.
     */
    private val disposables = CompositeDisposable()
    private val usbManager by lazy { getSystemService(Context.USB_SERVICE) as UsbManager }
    private val usbReceiver by lazy { UsbBroadcastReceiver() }
    private val repository by lazy { DependencyProvider.provideLocalRepository() }
    private val viewModel by lazy {
        ViewModelProviders.of(this, repository).get(CardDownloadViewModel::class.java)
    }
    private val userPreferences by lazy { App.instance.userPreferencesComponent.userPreferences }
    private val filePreferences by lazy { App.instance.filePreferencesComponent.filePreferences() }
    private val applicationPreferences by lazy {
        App.instance.applicationPreferencesComponent.provideRepository()
    }
    /**
     * Built lazily because it needs the three preference stores and this activity; it handles
     * navigation to the start screen and failures of the user-status request.
     */
    private val errorHandler by lazy {
        UserStatusHandler(
            userPreferences, applicationPreferences, filePreferences, this
        )
    }
    /**
     * Starts true, so a broadcast arriving between registerReceiver in onCreate and the first
     * onResume is still passed on; onPause and onResume toggle it afterwards.
     */
    private var resumed = true
    /**
     * Kept so a new device can dismiss an indefinite error snackbar before showing download
     * progress.
     */
    private var snackbar: Snackbar? = null

    /**
     * Back does not finish the activity directly; it goes through the same any-event stream as the
     * dashboard button and home arrow, which opens the start screen.
     */
    override fun onBackPressed() {
        viewModel.sendAnyEvent(Any())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_card_download_process)
        supportActionBar?.showTitleWithBack(getString(R.string.title_card_download))
            // With the boolean extra "isKiosk" set the finish button reads as done; otherwise it
            // reads as the dashboard title, and both cases emit the same event.
            if (intent.getBooleanExtra("isKiosk", false))
                findViewById<Button>(R.id.openDashboard).text = getString(R.string.done)
            else
                findViewById<Button>(R.id.openDashboard).text = getString(R.string.title_dashboard)
        findViewById<TextView>(R.id.contactEmail).text = "noreply@mail.example"
        // Registered before any stream is subscribed and unregistered in onDestroy, pairing the
        // two lifecycle calls.
        registerReceiver(usbReceiver, usbEventFilter)
        // Raw USB intents are handed back to the view model, which sorts them into the device
        // streams subscribed below.
        viewModel.usbBroadcastStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewModel.handleUsbIntent(it) }
            .addTo(disposables)
        // A device reaching this stream has permission, so the reader starts with the app's files
        // directory and the user preferences.
        viewModel.validDeviceStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.startReader(
                    usbManager, it, filesDir, userPreferences
                )
            }
            .addTo(disposables)
        // Each new device is paired with its current permission, e.g. (device, false) routes to
        // the permissionless stream, which triggers the system dialog.
        viewModel.newDeviceStream()
            .observeOn(AndroidSchedulers.mainThread())
            .map { Pair(it, usbManager.hasPermission(it)) }
            .doOnNext { snackbar.dismissIfShown()
                showDownloadingState() }
            .subscribe {
                if (it.second) {
                    viewModel.sendPermittedDevice(it.first)
                } else {
                    viewModel.sendPermissionlessDevice(it.first)
                }
            }
            .addTo(disposables)
        // Unplugging the reader is treated as an error, so it ends up in the error state like any
        // other failure.
        viewModel.removedDeviceStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewModel.postError(CardReaderDetachException()) }
            .addTo(disposables)
        // The permission answer comes back as a broadcast with the same action, which the
        // registered receiver forwards.
        viewModel.permissionlessDeviceStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // From Android 12 a PendingIntent must declare its mutability, and the explicit
                // package keeps the broadcast inside this app; older releases use flags 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    usbManager.requestPermission(
                        it, PendingIntent.getBroadcast(
                            this, 0, Intent("com.cyvavan.app.USB_PERMISSION").setPackage(packageName),
                            PendingIntent.FLAG_MUTABLE
                        )
                    )
                } else {
                    usbManager.requestPermission(
                        it, PendingIntent.getBroadcast(
                            this, 0,
                            Intent("com.cyvavan.app.USB_PERMISSION"), 0
                        )
                    )
                }
            }
            .addTo(disposables)
        // Progress values may arrive from a background reader and are moved to the main thread
        // before touching the progress bar.
        viewModel.getDownloadProgressSubject()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { findViewById<CardDownloadProgressBar>(R.id.downloadProgress).setProgress(it) }
            .addTo(disposables)
        // Every any-event, from back, home or the finish button, ends in opening the start screen.
        viewModel.getAnyEventStream()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { errorHandler.openStartScreen() }
            .addTo(disposables)

        // Runs once per file the reader reports as read: the layout switches to analyzing, then
        // the file is uploaded with the stored api key.
        viewModel.getFileReadSuccessWithFile()
            .flatMap {
                showAnalyzingState()
                // An upload failure is posted as a send error together with the driver card number
                // and replaced by an empty stream, so this outer chain survives and the next file
                // can still be handled.
                viewModel.uploadDdd(userPreferences.getString("apiKey", ""), it)
                    .doOnError { e ->
                        viewModel.postError(
                            CardSendException(
                                e.localizedMessage,
                                viewModel.getDriverCardNumber()
                            )
                        )
                    }
                    .onErrorResumeNext(Observable.empty())
            }
            .map {
                // The id returned by the upload is stored here and read back on the main thread to
                // start the polling stream below.
                viewModel.setDebugMode(it.id)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.setUploadId(viewModel.getDebugMode())
            }, {
                viewModel.postError(
                    CardSendException(
                        it.localizedMessage,
                        viewModel.getDriverCardNumber()
                    )
                )
            })
            .addTo(disposables)

        // Polls the analysis status; unfinished uploads are queued again
        viewModel.getUploadIdStream()
            .flatMap {
                // Same pattern as the upload: errors become analyze errors tagged with the card
                // number, and the empty fallback keeps the polling chain subscribed.
                viewModel.analyzeDownload(userPreferences.getString("apiKey", ""), it)
                    .doOnError { e ->
                        viewModel.postError(
                            CardAnalyzeException(
                                e.localizedMessage,
                                viewModel.getDriverCardNumber()
                            )
                        )
                    }
                    .onErrorResumeNext(Observable.empty())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Example: upload id 42 is stored, a status of "processing" puts 42 back into the
                // upload-id stream, and "finished" with a driver sends that driver and stores 0;
                // "failed" posts an error and stores 0.
                if (it.status == "failed"){
                    viewModel.postError(CardAnalyzeException(it.status, viewModel.getDriverCardNumber()))
                    viewModel.setDebugMode(0)
                }
                else if (it.status != "finished")
                    // Any status other than "failed" or "finished" re-sends the stored id, so one
                    // poll follows another.
                    viewModel.setUploadId(viewModel.getDebugMode())
                else{
                    // A finished analysis without a driver is still an error, reported with the
                    // status text.
                    if (it.driver != null)
                        viewModel.sendDriver(it.driver)
                    else
                        viewModel.postError(CardAnalyzeException(it.status, viewModel.getDriverCardNumber()))
                    viewModel.setDebugMode(0)
                }
            }, {
                viewModel.postError(
                    CardAnalyzeException(
                        it.localizedMessage,
                        viewModel.getDriverCardNumber()
                    )
                )
            })
            .addTo(disposables)

        // The finish button appears only after a successful result and leads to the start screen
        // through the shared event stream.
        RxView.clicks(findViewById(R.id.openDashboard))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.sendAnyEvent(Any())
            }
            .addTo(disposables)
        // Opens the platform email flow for the address shown in the contact field.
        RxView.clicks(findViewById(R.id.contactEmail))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                this.sendEmail("noreply@mail.example")
            }
            .addTo(disposables)
        // concatMapSingle fetches the user status one driver at a time in arrival order and pairs
        // each result with its driver.
        viewModel.getDriverSubject()
            .concatMapSingle { driver ->
                viewModel.getUserStatus(userPreferences.getString("apiKey", ""))
                    .map { Pair(it, driver) }
            }
            .doOnNext {
                // The status is saved and the ready flag is set before switching to the main
                // thread, so the stored status is current when the result appears.
                userPreferences.saveUserStatus(it.first.data)
                viewModel.setReady(true)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showAnalysisResult(it.second)
            }, { errorHandler.handleError(this, it) })
            .addTo(disposables)

        // Each error arrives as a pair of throwable and optional card log; messagePair turns the
        // throwable into four values used here.
        viewModel.errorStream()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                val error = it.first.messagePair
                val cardLog = it.second
                // Reporting happens in doOnNext, before the layout changes: the first value goes
                // out as both report lines and the third as detail.
                SlackErrorReporter.postThrowable(it.first)
                reportError(
                    userPreferences.getString("apiKey", ""),
                    error.first,
                    error.third,
                    cardLog
                )
            }
            .subscribe({
                // The second value is a string resource for the snackbar, the fourth decides
                // whether the messages are hidden behind the overlay.
                val error = it.first.messagePair
                val errorMessage = getString(error.second)
                showErrorState(errorMessage, error.fourth)
            }, {
                // A failure inside this chain is fed back to the error stream as an Exception, so
                // a non-Exception throwable would fail the cast.
                viewModel.postError(it as Exception)
            })
            .addTo(disposables)

        // Readers already plugged in before launch produce no attach broadcast, so they are fed in
        // here. The snackbar retry in showErrorState uses the same path.
        viewModel.handleExistingDevices(usbManager.deviceList)
    }

    /**
     * Clearing the disposables stops all chains before the receiver is removed, so no late
     * callback updates destroyed views.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        unregisterReceiver(usbReceiver)
    }

    /**
     * Returns true for every item, so the home arrow is consumed here and never reaches default
     * up-navigation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            viewModel.sendAnyEvent(Any())
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    /**
     * Hides the byte progress bar and plays the circle once while the analyzing animation loops
     * until a result or error replaces it.
     */
    private fun showAnalyzingState() {
        setOverlayVisibility(View.GONE)
        findViewById<TextView>(R.id.cardDownloadErrorText).text = getString(R.string.analyzing_data)
        findViewById<CardDownloadProgressBar>(R.id.downloadProgress).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.progressCircle).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.progressCircle).setAnimation("circle.json")
        findViewById<LottieAnimationView>(R.id.progressCircle).loop(false)
        findViewById<LottieAnimationView>(R.id.progressAnimation).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.progressAnimation).setAnimation("analyzing.json")
        findViewById<LottieAnimationView>(R.id.progressAnimation).loop(true)
        findViewById<LottieAnimationView>(R.id.progressAnimation).playAnimation()
        findViewById<LottieAnimationView>(R.id.progressCircle).playAnimation()
    }

    /**
     * The success report is fire-and-forget: its result and error are both ignored, and the layout
     * switches right away without waiting for it.
     */
    private fun showAnalysisResult(driver: Driver) {
        AnalyticsApi().reportSuccess2(userPreferences.getApiKey())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
            .addTo(disposables)
        setOverlayVisibility(View.GONE)
        findViewById<TextView>(R.id.progressText).text = viewModel.formatDriverName(driver)
        findViewById<TextView>(R.id.progressText).visibility = View.VISIBLE
        findViewById<Button>(R.id.openDashboard).animation =
            AnimationUtils.loadAnimation(this, R.anim.fade_in)
        findViewById<Button>(R.id.openDashboard).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.progressAnimation).setAnimation("process.json")
        findViewById<LottieAnimationView>(R.id.progressAnimation).loop(false)
        findViewById<LottieAnimationView>(R.id.progressAnimation).playAnimation()
        findViewById<TextView>(R.id.cardDownloadErrorSubtext).visibility = View.GONE
        findViewById<TextView>(R.id.cardDownloadErrorText).text =
            getString(R.string.file_analyzation_successful)
    }

    /**
     * hideMessages true hides both texts and shows the overlay; false shows the texts and hides
     * the overlay, leaving the error circle looping in both cases.
     */
    private fun showErrorState(message: String, hideMessages: Boolean) {
        findViewById<CardDownloadProgressBar>(R.id.downloadProgress).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.progressAnimation).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.progressCircle).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.progressCircle).setAnimation("error.json")
        findViewById<LottieAnimationView>(R.id.progressCircle).loop(true)
        findViewById<LottieAnimationView>(R.id.progressCircle).playAnimation()
        if (hideMessages){
            findViewById<TextView>(R.id.cardDownloadErrorText).visibility = View.GONE
            findViewById<TextView>(R.id.cardDownloadErrorSubtext).visibility = View.GONE
            setOverlayVisibility(View.VISIBLE)
        }
        else {
            findViewById<TextView>(R.id.cardDownloadErrorText).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cardDownloadErrorSubtext).visibility = View.VISIBLE
            setOverlayVisibility(View.GONE)
        }
        // The snackbar stays until dismissed; its retry hands the current USB device list to the
        // view model again.
        snackbar = Snackbar.make(
            findViewById<ScrollView>(R.id.cardDownloadScrollView),
            message,
            Snackbar.LENGTH_INDEFINITE
        )
            .setTextColor(ContextCompat.getColor(this, R.color.white))
            .setAction(R.string.retry) {
                viewModel.handleExistingDevices(usbManager.deviceList)
            }
        snackbar?.show()
    }

    /**
     * Called for each new device, so a retry after an error always returns to this layout with the
     * download animation looping.
     */
    private fun showDownloadingState() {
        setOverlayVisibility(View.GONE)
        findViewById<TextView>(R.id.cardDownloadErrorText).visibility = View.VISIBLE
        findViewById<TextView>(R.id.cardDownloadErrorSubtext).visibility = View.VISIBLE
        findViewById<TextView>(R.id.cardDownloadErrorText).text = getString(R.string.downloading)
        findViewById<TextView>(R.id.cardDownloadErrorSubtext).text =
            getString(R.string.downloading_instructions)
        findViewById<CardDownloadProgressBar>(R.id.downloadProgress).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.progressCircle).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.progressAnimation).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.progressAnimation).setAnimation("download.json")
        findViewById<LottieAnimationView>(R.id.progressAnimation).loop(true)
        findViewById<LottieAnimationView>(R.id.progressAnimation).playAnimation()
    }

    /**
     * The overlay is shown only by showErrorState when messages are hidden; every other state
     * hides it.
     */
    private fun setOverlayVisibility(visibility: Int) {
        findViewById<RelativeLayout>(R.id.overlay).visibility = visibility
    }

    /**
     * Errors from the report request are swallowed so that a failed report never causes another
     * error report.
     */
    private fun reportError(apiKey: String, firstLine: String, detail: String, cardLog: String?) {
        ReportApiClient().reportError2(apiKey, firstLine, firstLine, detail, cardLog)
            .subscribe({ }, { })
            .addTo(disposables)
    }

    // Forwards USB broadcasts only while the activity is in the foreground
    private inner class UsbBroadcastReceiver : BroadcastReceiver() {
        /**
         * Intents received while paused are dropped rather than queued.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (resumed)
                viewModel.sendUsbBroadcast(intent)
        }
    }
}
