package app.carddownload

import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.lifecycle.ViewModel
import api.CardDownloadDao
import app.api.UserApi
import com.cyvavan.app.models.upload.Driver
import com.cyvavan.app.models.upload.UploadDDDResponse
import com.cyvavan.app.models.upload.UploadDDDStatusResponse
import com.cyvavan.app.models.user.UserStatusObjectResponse
import com.cyvavan.app.reader.ReaderInterface
import com.cyvavan.app.reader.TachographInterface
import com.cyvavan.app.usb.CardLocationException
import com.cyvavan.app.usb.CardOwnerData
import id.b_2
import java.io.File
import java.util.HashMap
import kc.j_2
import kc.p_2
import oc.a_2
import app.preferences.UserPreferences
import app.resources2.SlackErrorReporter
import utils.FileUtils
import utils.RxExtensions

/**
 * Keeps three flags, isReading, isFetching and isCompleted, and reads them in the checks on the
 * device and error streams when each event arrives.
 */
class CardDownloadViewModel(
    private val cardDownloadDao: CardDownloadDao,
    private val usersDao: UserApi
) : ViewModel() {

    /**
     * State Management
     */
    private var isReading = false
    /**
     * Set at the start of each request in analyzeDownload, uploadDdd and getUserStatus, and
     * cleared by the callbacks attached there.
     */
    private var isFetching = false
    /**
     * Changed only through setReady.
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
    private val fileReadProgress = b_2.Y<Int>()

    /**
     * Stream used by interfaces, holds tacho complete state
     */
    private val fileReadComplete = b_2.Y<Pair<CardOwnerData, String?>>()

    /**
     * Stream used by interfaces, holds tacho error during processing
     */
    private val fileReadError = b_2.Y<Pair<Exception, String?>>()

    private val fileReadSuccessWithFile = b_2.Y<CardDownloadDao.SendFileData>()

    private val uploadIdSubject = b_2.Y<Int>()

    private val driverSubject = b_2.Y<Driver>()

    /**
     * All disposables
     */
    private val disposables = a_2()

    /**
     * Internal stream for USB broadcasts
     */
    private val usbBroadcast = b_2.Y<Intent>()

    /**
     * Stream to hold valid USB device with USB permission
     */
    private val validDevice = b_2.Y<UsbDevice>()

    /**
     * Stream to hold valid USB device which do not have necessary USB permission
     */
    private val permissionlessDevice = b_2.Y<UsbDevice>()

    /**
     * New USB Device is attached
     */
    private val newDevice = b_2.Y<UsbDevice>()

    /**
     * USB Device Detached
     */
    private val removedDevice = b_2.Y<Any>()

    private val anyEventSubject = b_2.Y<Any>()

    /**
     * Stream to hold file read progress
     */
    private val downloadProgressSubject: b_2<Int> = b_2.Y()

    /**
     * Holds error streams
     */
    private val errorHandler = b_2.Y<Pair<Exception, String?>>()

    init {
        val d2 = fileReadProgress.F(nc.b_2.c())
            .M {
                downloadProgressSubject.a(it)
            }
        RxExtensions.addTo(d2, disposables)

        val d = fileReadComplete.Q(hd.a_2.b())
            .F(nc.b_2.c())
            .M { (cardData, filePath) ->

                isReading = false

                // This uses plain let, not ?.let, so safeFilePath may be null and is passed on as
                // it is.
                filePath.let { safeFilePath ->

                    if (dddFilePath.isNullOrEmpty() || cardData.driverFileName.isEmpty()) {
                        postError(CardLocationException(), safeFilePath)
                        return@M
                    }

                    val decodedCardData = dddFilePath?.let { FileUtils.readFileContent(it) }

                    // A missing or empty file is reported as CardLocationException, the same error
                    // as a missing location.
                    if (decodedCardData == null || decodedCardData.isEmpty()) {
                        postError(CardLocationException(), safeFilePath)
                    } else {
                        sendFileData(
                            CardDownloadDao.SendFileData(
                                cardData.driverFileName,
                                decodedCardData,
                                safeFilePath
                            )
                        )
                    }
                }
            }

        RxExtensions.addTo(d, disposables)

        val d3 = fileReadError.Q(hd.a_2.b())
            .F(nc.b_2.c())
            .M {
                // Reading ends on error as well as on completion, so the flag checks stop blocking
                // events afterwards.
                isReading = false
                postError(it.first, it.second)
            }
        RxExtensions.addTo(d3, disposables);
    }

    fun errorStream(): j_2<Pair<Exception, String?>> {
        // The checks read the fields at call time, so flag changes after this stream is built
        // still apply.
        return errorHandler.Q(hd.a_2.b())
            .t { !isReading }
            .t { !isFetching }
            .t { !isCompleted }
    }

    fun usbBroadcastStream(): j_2<Intent> {
        // With || this check is false only when all three flags are set at once.
        return usbBroadcast.Q(hd.a_2.b())
            .t { !isReading || !isFetching || !isCompleted }
    }

    fun sendAnyEvent(any: Any) {
        anyEventSubject.a(any)
    }

    fun getAnyEventStream(): j_2<Any> {
        return anyEventSubject
    }

    fun sendDriver(driver: Driver) {
        driverSubject.a(driver)
    }

    fun getDriverSubject(): j_2<Driver> {
        return driverSubject
    }

    fun formatDriverName(driver: Driver): String {

        // Uses the default locale; a null part becomes the text "null", for example name "Ann"
        // with no surname gives "ANN null".
        val name = driver.name?.toUpperCase()
        val surname = driver.surname?.toUpperCase()

        return "$name $surname"
    }

    fun analyzeDownload(key: String, uploadId: Int): j_2<UploadDDDStatusResponse> {

        // The flag is set before the request is built, not when it is subscribed.
        isFetching = true
        return cardDownloadDao.analyzeStatus(
            key,
            uploadId
        ).o { isFetching = false }
            .m {
                isFetching = false
            }
    }

    fun uploadDdd(key: String, data: CardDownloadDao.SendFileData): j_2<UploadDDDResponse> {

        isFetching = true
        return cardDownloadDao.sendFile(
            key,
            data
        ).o { isFetching = false }
            .m { isFetching = false }
    }

    fun getUserStatus(key: String): p_2<UserStatusObjectResponse> {

        isFetching = true
        return usersDao.getUserStatus(key)
            .k(hd.a_2.b())
            .c { isFetching = false }
            .d { isFetching = false }
            .b { isFetching = false }
    }

    fun postError(error: Exception, filePath: String? = null) {
        // The error is reported here before and apart from the flag checks in errorStream.
        SlackErrorReporter.postThrowable(error)
        errorHandler.a(Pair(error, filePath))
    }

    fun getFileReadSuccessWithFile(): j_2<CardDownloadDao.SendFileData> {
        return fileReadSuccessWithFile.Q(hd.a_2.b())
    }

    private fun sendFileData(body: CardDownloadDao.SendFileData) {
        fileReadSuccessWithFile.a(body)
    }

    fun getUploadIdStream(): j_2<Int> {
        return uploadIdSubject
    }

    fun setUploadId(id: Int) {
        uploadIdSubject.a(id)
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

    fun handleUsbIntent(intent: Intent) {
        when (intent.action) {
            "com.cyvavan.app.USB_PERMISSION" -> {
                // Locks on this view model, so only one permission result is handled at a time.
                synchronized(this) {
                    val usbDevice =
                        intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    if (intent.getBooleanExtra(
                            UsbManager.EXTRA_PERMISSION_GRANTED,
                            false
                        )
                    ) {
                        // With permission granted but no device extra, nothing is sent.
                        usbDevice?.apply {
                            sendPermittedDevice(this)
                        }
                    } else {
                        // With permission denied, a missing device extra throws
                        // NullPointerException here.
                        sendPermissionlessDevice(usbDevice!!)
                    }
                }
            }
            UsbManager.ACTION_USB_DEVICE_ATTACHED -> {
                // A missing device extra throws NullPointerException.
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
        // A null or empty map sends nothing. Map keys are ignored, and the send order follows
        // HashMap iteration, which is unspecified.
        if (!usbDevices.isNullOrEmpty()) {
            usbDevices.toList().forEach {
                sendAttachedDevice(it.second)
            }
        }
    }

    private fun sendAttachedDevice(device: UsbDevice) {
        newDevice.a(device)
    }

    fun sendPermissionlessDevice(usbDevice: UsbDevice) {
        permissionlessDevice.a(usbDevice)
    }

    private fun sendDetachedEvent() {
        removedDevice.a(Any())
    }

    fun sendUsbBroadcast(intent: Intent) {
        usbBroadcast.a(intent)
    }

    fun sendPermittedDevice(usbDevice: UsbDevice) {
        validDevice.a(usbDevice)
    }

    fun newDeviceStream(): j_2<UsbDevice> {
        return newDevice.Q(hd.a_2.b())
            .t { !isReading }
            .t { !isFetching }
            .t { !isCompleted }
    }

    fun removedDeviceStream(): j_2<Any> {
        return removedDevice.Q(hd.a_2.b())
            .t { !isReading }
            .t { !isFetching }
            .t { !isCompleted }
    }

    fun permissionlessDeviceStream(): j_2<UsbDevice> {
        return permissionlessDevice.Q(hd.a_2.b())
            .t { !isReading }
            .t { !isFetching }
            .t { !isCompleted }
    }

    fun validDeviceStream(): j_2<UsbDevice> {
        return validDevice.Q(hd.a_2.b())
            .t { !isReading }
            .t { !isFetching }
            .t { !isCompleted }
    }

    override fun onCleared() {
        /**
         * Disposing internally used disposables
         */
        disposables.e()
        super.onCleared()
    }

    fun getDownloadProgressSubject(): b_2<Int> {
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
        // Each call creates a new connection stream and replaces any earlier reader.
        val isUSBConnection = b_2.Y<Boolean>()
        reader = ReaderInterface(
            userPreferences, usbManager, usbDevice, isUSBConnection
        )

        try {
            // Calls open, on and init in that order. An exception from any of them, or from start,
            // goes to postError and leaves isReading false.
            reader!!.open()
            reader!!.on()
            reader!!.init()

            // Every session writes to the same TACHO.DDD path under filePath, and the completion
            // handler reads that path back.
            dddFilePath = File(filePath, "TACHO.DDD").absolutePath

            val authToken = userPreferences.getString(
                "driver_card_number",
                ""
            )

            // If no "debug_mode" preference is stored, the level is 0.
            val debugLevel = userPreferences.getInt(
                "debug_mode",
                0
            )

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
            // Set only after start returns without throwing.
            isReading = true
        } catch (ex: Exception) {
            postError(ex)
        }
    }
}
