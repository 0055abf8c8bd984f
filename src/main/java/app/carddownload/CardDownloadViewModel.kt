/*
 * Coordinates reading a tachograph card over USB and uploading the result, exposing each step to
 * the UI as RxJava streams. handleUsbIntent sorts USB intents into attached, detached, permitted
 * and permissionless device subjects. startReader opens a ReaderInterface on the chosen device and
 * hands a TachographInterface the progress, error and completion subjects. The init block relays
 * those onto the main thread: progress goes to downloadProgressSubject, completion becomes a
 * Base64-encoded DddFile on fileReadSuccessWithFile, and failures go to errorHandler. The
 * isReading, isFetching and isCompleted flags are shared by the device and error streams and drop
 * their items while a read or network call runs, or after setReady(true).
 */
package app.carddownload

import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.lifecycle.ViewModel
import app.api.DddUploadApi
import app.api.UserApi
import com.cyvavan.app.models.driver.Driver
import com.cyvavan.app.models.upload.UploadDDDResponse
import com.cyvavan.app.models.upload.UploadDDDStatusResponse
import com.cyvavan.app.models.user.UserStatusObjectResponse
import com.cyvavan.app.reader.ReaderInterface
import com.cyvavan.app.reader.TachographInterface
import com.cyvavan.app.usb.CardLocationException
import com.cyvavan.app.usb.CardOwnerData
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.HashMap
import java.util.Locale
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import app.preferences.UserPreferences
import app.resources2.SlackErrorReporter
import app.android.util.readFileAsBase64
import io.reactivex.rxkotlin.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CardDownloadViewModel(
    private val cardDownloadDao: DddUploadApi,
    private val usersDao: UserApi
) : ViewModel() {

    /**
     * State Management
     */
    private var isReading = false
    /**
     * Set at call time by analyzeDownload, uploadDdd and getUserStatus, and cleared on the first
     * result or an error, and for getUserStatus also on disposal.
     */
    private var isFetching = false
    /**
     * Changed only through setReady; while true, the error, removed-device and device streams drop
     * every item.
     */
    private var isCompleted = false

    /**
     * Driver card number
     */
    private var driverCardNumber: String? = null

    /**
     * Debug mode level
     */
    private var debugMode = 0

    /**
     * ReaderInterface
     */
    private var reader: ReaderInterface? = null

    /**
     * Path of downloaded DDD file in user's device
     */
    private var dddFilePath: String? = null

    /**
     * Most recently started tachograph interface
     */
    private var tachograph: TachographInterface? = null

    /**
     * Stream used by interfaces, holds read progress of file download
     */
    private val fileReadProgress = PublishSubject.create<Int>()

    /**
     * Stream used by interfaces, holds tacho complete state
     */
    private val fileReadComplete = PublishSubject.create<Pair<CardOwnerData, String?>>()

    /**
     * Stream used by interfaces, holds tacho error during processing
     */
    private val fileReadError = PublishSubject.create<Pair<Exception, String?>>()

    /**
     * Carries the finished card file, already Base64-encoded, from the completion handler to
     * subscribers of getFileReadSuccessWithFile.
     */
    private val fileReadSuccessWithFile = PublishSubject.create<DddUploadApi.DddFile>()

    /**
     * Plain relay: setUploadId pushes into it and getUploadIdStream exposes it unfiltered.
     */
    private val uploadIdSubject = PublishSubject.create<Int>()

    /**
     * Plain relay: sendDriver pushes into it and getDriverSubject exposes it unfiltered.
     */
    private val driverSubject = PublishSubject.create<Driver>()

    /**
     * All disposables
     */
    private val disposables = CompositeDisposable()

    /**
     * Internal stream for USB broadcasts
     */
    private val usbBroadcast = PublishSubject.create<Intent>()

    /**
     * Stream to hold valid USB device with USB permission
     */
    private val validDevice = PublishSubject.create<UsbDevice>()

    /**
     * Stream to hold valid USB device which do not have necessary USB permission
     */
    private val permissionlessDevice = PublishSubject.create<UsbDevice>()

    /**
     * New USB Device is attached
     */
    private val newDevice = PublishSubject.create<UsbDevice>()

    /**
     * USB Device Detached
     */
    private val removedDevice = PublishSubject.create<Any>()

    /**
     * Free-form event bus with no flag filtering; anything passed to sendAnyEvent reaches its
     * subscribers as-is.
     */
    private val anyEventSubject = PublishSubject.create<Any>()

    /**
     * Stream to hold file read progress
     */
    private val downloadProgressSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * Holds error streams
     */
    private val errorHandler = PublishSubject.create<Pair<Exception, String?>>()

    /**
     * These subscriptions are made once per instance and kept in disposables for onCleared; they
     * exist before startReader can hand the subjects to a tachograph, so no early emission is
     * missed.
     */
    init {
        val d2 = fileReadProgress.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Re-emitted on the main thread so subscribers to getDownloadProgressSubject can
                // update views directly.
                downloadProgressSubject.onNext(it)
            }
        d2.addTo(disposables)

        // isReading is cleared first so that an error posted below passes the filters in
        // errorStream.
        val d = fileReadComplete.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (cardData, filePath) ->

                isReading = false

                filePath.let { safeFilePath ->

                    if (dddFilePath.isNullOrEmpty() || cardData.getDriverFileName().isEmpty()) {
                        postError(CardLocationException(), safeFilePath)
                        return@subscribe
                    }

                    // Reads the whole file written by the tachograph and encodes it as Base64 in
                    // memory.
                    val decodedCardData = dddFilePath?.let { it.readFileAsBase64() }

                    // An empty result, for example a zero-byte TACHO.DDD, is treated the same as a
                    // missing file.
                    if (decodedCardData == null || decodedCardData.isEmpty()) {
                        postError(CardLocationException(), safeFilePath)
                    } else {
                        // The DddFile bundles the driver file name, the encoded content and the
                        // path from the completion pair.
                        sendFileData(
                            DddUploadApi.DddFile(
                                cardData.getDriverFileName(),
                                decodedCardData,
                                safeFilePath
                            )
                        )
                    }
                }
            }

        d.addTo(disposables)

        // Tachograph errors also clear isReading before forwarding, otherwise errorStream would
        // filter them out.
        val d3 = fileReadError.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                isReading = false
                postError(it.first, it.second)
            }
        d3.addTo(disposables);
    }

    /**
     * The flags are checked for each item when it is emitted, so an error posted while any flag is
     * true is dropped, not held back.
     */
    fun errorStream(): Observable<Pair<Exception, String?>> {
        return errorHandler.subscribeOn(Schedulers.io())
            .filter { !isReading }
            .filter { !isFetching }
            .filter { !isCompleted }
    }

    /**
     * Passes an intent unless all three flags are true at the same time.
     */
    fun usbBroadcastStream(): Observable<Intent> {
        return usbBroadcast.subscribeOn(Schedulers.io())
            .filter { !isReading || !isFetching || !isCompleted }
    }

    fun sendAnyEvent(any: Any) {
        anyEventSubject.onNext(any)
    }

    fun getAnyEventStream(): Observable<Any> {
        return anyEventSubject
    }

    fun sendDriver(driver: Driver) {
        driverSubject.onNext(driver)
    }

    fun getDriverSubject(): Observable<Driver> {
        return driverSubject
    }

    /**
     * A null part shows as the text null in the result, so a missing surname yields the uppercased
     * name followed by " null".
     */
    fun formatDriverName(driver: Driver): String {

        val name = driver.name?.uppercase(Locale.getDefault())
        val surname = driver.surname?.uppercase(Locale.getDefault())

        return "$name $surname"
    }

    /**
     * isFetching becomes true as soon as this is called, not at subscription, and is cleared by
     * the first status emitted or by an error.
     */
    fun analyzeDownload(key: String, uploadId: Int): Observable<UploadDDDStatusResponse> {

        isFetching = true
        return cardDownloadDao.getDddUploadStatus(
            key,
            uploadId
        ).doOnNext { isFetching = false }
            .doOnError {
                isFetching = false
            }
    }

    fun uploadDdd(key: String, data: DddUploadApi.DddFile): Observable<UploadDDDResponse> {

        isFetching = true
        return cardDownloadDao.uploadDdd(
            key,
            data
        ).doOnNext { isFetching = false }
            .doOnError { isFetching = false }
    }

    /**
     * Unlike the two Observable calls, this one also clears isFetching on disposal and subscribes
     * on the io scheduler.
     */
    fun getUserStatus(key: String): Single<UserStatusObjectResponse> {

        isFetching = true
        return usersDao.getUserStatus(key)
            .subscribeOn(Schedulers.io())
            .doOnError { isFetching = false }
            .doOnSuccess { isFetching = false }
            .doOnDispose { isFetching = false }
    }

    /**
     * Every error goes to SlackErrorReporter before errorHandler, so it is reported even when the
     * filters in errorStream drop it.
     */
    fun postError(error: Exception, filePath: String? = null) {
        SlackErrorReporter.postThrowable(error)
        errorHandler.onNext(Pair(error, filePath))
    }

    fun getFileReadSuccessWithFile(): Observable<DddUploadApi.DddFile> {
        return fileReadSuccessWithFile.subscribeOn(Schedulers.io())
    }

    private fun sendFileData(body: DddUploadApi.DddFile) {
        fileReadSuccessWithFile.onNext(body)
    }

    fun getUploadIdStream(): Observable<Int> {
        return uploadIdSubject
    }

    fun setUploadId(id: Int) {
        uploadIdSubject.onNext(id)
    }

    fun getDriverCardNumber(): String? {
        return driverCardNumber
    }

    fun setReady(bool: Boolean) {
        isCompleted = bool
    }

    fun getDebugMode(): Int {
        return debugMode
    }

    fun setDebugMode(code: Int) {
        debugMode = code
    }

    /**
     * Permission results are handled under this ViewModel's monitor; a granted result without a
     * device extra is ignored, while a denied one requires the device and throws if it is absent.
     */
    fun handleUsbIntent(intent: Intent) {
        when (intent.action) {
            "com.cyvavan.app.USB_PERMISSION" -> {
                synchronized(this) {
                    val usbDevice =
                        intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    if (intent.getBooleanExtra(
                            UsbManager.EXTRA_PERMISSION_GRANTED,
                            false
                        )
                    ) {
                        usbDevice?.apply {
                            sendPermittedDevice(this)
                        }
                    } else {
                        sendPermissionlessDevice(usbDevice!!)
                    }
                }
            }
            // An attach intent must carry EXTRA_DEVICE, or the non-null assertion throws.
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                sendAttachedDevice(
                    intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)!!
                )
            }
            UsbManager.ACTION_USB_DEVICE_DETACHED -> sendDetachedEvent()
        }
    }

    /**
     * Sends every already attached USB device as a newly attached one
     */
    fun handleExistingDevices(usbDevices: HashMap<String, UsbDevice>?) {
        // Null and empty maps are ignored; keys are discarded, and each device takes the same
        // newDevice path as a live attach event.
        if (!usbDevices.isNullOrEmpty()) {
            usbDevices.toList().forEach {
                sendAttachedDevice(it.second)
            }
        }
    }

    private fun sendAttachedDevice(device: UsbDevice) {
        newDevice.onNext(device)
    }

    fun sendPermissionlessDevice(usbDevice: UsbDevice) {
        permissionlessDevice.onNext(usbDevice)
    }

    private fun sendDetachedEvent() {
        removedDevice.onNext(Any())
    }

    fun sendUsbBroadcast(intent: Intent) {
        usbBroadcast.onNext(intent)
    }

    fun sendPermittedDevice(usbDevice: UsbDevice) {
        validDevice.onNext(usbDevice)
    }

    /**
     * Device streams check the three flags, so attaches during a read or upload, or after
     * completion, are not offered for a new read.
     */
    fun newDeviceStream(): Observable<UsbDevice> {
        return newDevice
            .filter { !isReading }
            .filter { !isFetching }
            .filter { !isCompleted }
    }

    fun removedDeviceStream(): Observable<Any> {
        return removedDevice.subscribeOn(Schedulers.io())
            .filter { !isReading }
            .filter { !isFetching }
            .filter { !isCompleted }
    }

    fun permissionlessDeviceStream(): Observable<UsbDevice> {
        return permissionlessDevice
            .filter { !isReading }
            .filter { !isFetching }
            .filter { !isCompleted }
    }

    fun validDeviceStream(): Observable<UsbDevice> {
        return validDevice
            .filter { !isReading }
            .filter { !isFetching }
            .filter { !isCompleted }
    }

    /**
     * clear disposes the internal subscriptions but leaves the container usable.
     */
    override fun onCleared() {
        /**
         * Disposing internally used disposables
         */
        disposables.clear()
        super.onCleared()
    }

    /**
     * Returns the subject itself, so callers can also push values into it.
     */
    fun getDownloadProgressSubject(): PublishSubject<Int> {
        return downloadProgressSubject
    }

    /**
     * Set and initialize Reader and Tacho interface
     */
    fun startReader(
        usbManager: UsbManager,
        usbDevice: UsbDevice,
        filePath: File,
        userPreferences: UserPreferences
    ) {
        // A new subject is created for each start and not kept, so nothing in this class observes
        // its emissions.
        val isUSBConnection = PublishSubject.create<Boolean>()
        reader = ReaderInterface(
            userPreferences, usbManager, usbDevice, isUSBConnection
        )

        try {
            // The reader is opened, powered on and initialised in that order before the tachograph
            // exists; an exception from any step in this block goes to postError and leaves
            // isReading unchanged.
            reader!!.open()
            reader!!.on()
            reader!!.init()

            // The card data is written to TACHO.DDD inside the given directory, the same path the
            // completion handler later reads back.
            dddFilePath = File(filePath, "TACHO.DDD").absolutePath

            // Read from the "driver_card_number" preference, defaulting to an empty string, and
            // passed as the tachograph's first argument.
            val authToken = userPreferences.getString(
                "driver_card_number",
                ""
            )

            val debugLevel = userPreferences.getInt(
                "debug_mode",
                0
            )

            // The tachograph reports through the three subjects subscribed in init, which is how
            // progress, completion and errors reach this ViewModel.
            tachograph = TachographInterface(
                authToken,
                debugLevel,
                fileReadProgress,
                fileReadError,
                fileReadComplete,
                dddFilePath!!,
                reader!!
            )

            tachograph!!.start()
            // Set only after start() returns, and stays true until the completion or error handler
            // clears it.
            isReading = true
        } catch (ex: Exception) {
            postError(ex)
        }
    }
}
