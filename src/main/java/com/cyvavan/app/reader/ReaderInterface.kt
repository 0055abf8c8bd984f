/*
 * Drives a USB smart card reader. open() claims the interface whose class is 11, finds its
 * interrupt-in, bulk-out and bulk-in endpoints, and reads feature flags from the raw descriptors.
 * It then posts a JSON description of the device and starts a background poll of the interrupt
 * endpoint. Every command goes through send(), which frames a 10-byte header plus payload, writes
 * it to bulk-out, reads the reply from bulk-in and checks it in invalidateResponse(). The command
 * methods, the body of close() and each poll all lock this instance, so a poll never interleaves
 * with a command exchange. open() must run first: without a connection, every command fails reply
 * validation.
 */
package com.cyvavan.app.reader

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import com.cyvavan.app.usb.CardReaderFaultyException
import com.cyvavan.app.usb.CardRemovedException
import com.cyvavan.app.usb.DeviceException
import app.api.AnalyticsApi
import io.reactivex.rxkotlin.addTo
import app.android.util.toHexString as hex
import app.android.util.hexString
import io.reactivex.subjects.PublishSubject
import java.io.Closeable
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.preferences.UserPreferences
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * cardReaderStateSubject receives true or false from the background poll; a null usbDevice makes
 * open() throw DeviceException.
 */
class ReaderInterface(
    private val userPreferences: UserPreferences,
    private val usbManager: UsbManager,
    private val usbDevice: UsbDevice?,
    private val cardReaderStateSubject: PublishSubject<Boolean>
) : Closeable {
    /**
     * Null until open(); close() resets it, after which send() receives nothing and its reply
     * check throws.
     */
    private var usbConnection: UsbDeviceConnection? = null
    private var usbInterface: UsbInterface? = null
    /**
     * Filled by open() from the claimed interface; if an interface has several endpoints of one
     * kind, the last one found wins. close() does not clear these.
     */
    private var usbInterrupt: UsbEndpoint? = null
    private var usbOut: UsbEndpoint? = null
    private var usbIn: UsbEndpoint? = null
    /**
     * Written to header byte 6 of each command and expected back in reply byte 6; open() resets it
     * to 0, so the first command carries 1.
     */
    private var sequence = 0

    /**
     * params holds reply header byte 9; data holds the bytes after the 10-byte header and is empty
     * when the reply has none.
     */
    class Response {
        var params: Byte? = null
        var data: ByteArray = byteArrayOf()
    }

    /**
     * Set from the descriptor features in open(); when either autoInit or supportApdu is true,
     * init() sends nothing.
     */
    private var autoInit = false
    private var supportApdu = false

    /**
     * Null means no poll is scheduled; setupReaderStateListener() uses this to decide whether to
     * start or stop polling.
     */
    private var readerStateRequester: ScheduledFuture<*>? = null

    /**
     * Builds the analytics body: reader capability lists as string arrays, three endpoint objects,
     * the interface object and the device object, nested under six top-level keys. Null
     * capabilities give empty arrays.
     */
    @Throws(JSONException::class)
    private fun composeDeviceJson(
        readerInterfaceCapabilities: ReaderInterfaceCapabilities?,
        usbIn: UsbEndpoint?, usbOut: UsbEndpoint?,
        usbInterrupt: UsbEndpoint?,
        usbInterface: UsbInterface?,
        usbDevice: UsbDevice
    ): String {
        val jsonCapabilities = JSONObject()

        val voltages = JSONArray()
        // map is used only for its side effect of appending each item's toString() to the array.
        readerInterfaceCapabilities?.voltages?.map { voltages.put(it.toString()) }
        val protocols = JSONArray()
        readerInterfaceCapabilities?.protocol?.map { protocols.put(it.toString()) }
        val mechanicals = JSONArray()
        readerInterfaceCapabilities?.mechanicals?.map { mechanicals.put(it.toString()) }
        val features = JSONArray()
        readerInterfaceCapabilities?.features?.map { features.put(it.toString()) }
        val pinSupport = JSONArray()
        readerInterfaceCapabilities?.pinSupports?.map { pinSupport.put(it.toString()) }

        jsonCapabilities.put(KEY_READER_CAPABILITIES_VOLTAGES, voltages)
        jsonCapabilities.put(KEY_READER_CAPABILITIES_PROTOCOLS, protocols)
        jsonCapabilities.put(KEY_READER_CAPABILITIES_MECHANICALS, mechanicals)
        jsonCapabilities.put(KEY_READER_CAPABILITIES_FEATURES, features)
        jsonCapabilities.put(KEY_READER_CAPABILITIES_PIN_SUPPORT, pinSupport)

        val jsonUsbIn = JSONObject()
        // JSONObject.put with a null value removes the key, so a missing endpoint yields an empty
        // object rather than null fields.
        jsonUsbIn.put(KEY_USB_ADDRESS, usbIn?.address)
        jsonUsbIn.put(KEY_USB_NUMBER, usbIn?.endpointNumber)
        jsonUsbIn.put(KEY_USB_DIRECTION, usbIn?.direction)
        jsonUsbIn.put(KEY_USB_ATTRIBUTES, usbIn?.attributes)
        jsonUsbIn.put(KEY_USB_TYPE, usbIn?.type)
        jsonUsbIn.put(KEY_USB_INTERVAL, usbIn?.interval)
        jsonUsbIn.put(KEY_USB_MAX_PACKET_SIZE, usbIn?.maxPacketSize)

        val jsonUsbOut = JSONObject()
        jsonUsbOut.put(KEY_USB_ADDRESS, usbOut?.address)
        jsonUsbOut.put(KEY_USB_NUMBER, usbOut?.endpointNumber)
        jsonUsbOut.put(KEY_USB_DIRECTION, usbOut?.direction)
        jsonUsbOut.put(KEY_USB_ATTRIBUTES, usbOut?.attributes)
        jsonUsbOut.put(KEY_USB_TYPE, usbOut?.type)
        jsonUsbOut.put(KEY_USB_INTERVAL, usbOut?.interval)
        jsonUsbOut.put(KEY_USB_MAX_PACKET_SIZE, usbOut?.maxPacketSize)

        val jsonUsbInterrupt = JSONObject()
        jsonUsbInterrupt.put(KEY_USB_ADDRESS, usbInterrupt?.address)
        jsonUsbInterrupt.put(KEY_USB_NUMBER, usbInterrupt?.endpointNumber)
        jsonUsbInterrupt.put(KEY_USB_DIRECTION, usbInterrupt?.direction)
        jsonUsbInterrupt.put(KEY_USB_ATTRIBUTES, usbInterrupt?.attributes)
        jsonUsbInterrupt.put(KEY_USB_TYPE, usbInterrupt?.type)
        jsonUsbInterrupt.put(KEY_USB_INTERVAL, usbInterrupt?.interval)
        jsonUsbInterrupt.put(KEY_USB_MAX_PACKET_SIZE, usbInterrupt?.maxPacketSize)

        val jsonInterface = JSONObject()
        jsonInterface.put(KEY_USB_INTERFACE_INTERFACE_ID, usbInterface?.id)
        jsonInterface.put(KEY_USB_INTERFACE_CLASS, usbInterface?.interfaceClass)
        jsonInterface.put(KEY_USB_INTERFACE_SUBCLASS, usbInterface?.interfaceSubclass)
        jsonInterface.put(KEY_USB_INTERFACE_PROTOCOL, usbInterface?.interfaceProtocol)

        val jsonDeviceCapabilities = JSONObject()
        jsonDeviceCapabilities.put(KEY_DEVICE_CAPABILITIES_DEVICE_NAME, usbDevice.deviceName)
        jsonDeviceCapabilities.put(KEY_DEVICE_CAPABILITIES_VENDOR_ID, usbDevice.vendorId)
        jsonDeviceCapabilities.put(KEY_DEVICE_CAPABILITIES_PRODUCT_ID, usbDevice.productId)
        jsonDeviceCapabilities.put(KEY_DEVICE_CAPABILITIES_CLASS, usbDevice.deviceClass)
        jsonDeviceCapabilities.put(KEY_DEVICE_CAPABILITIES_SUBCLASS, usbDevice.deviceSubclass)
        jsonDeviceCapabilities.put(KEY_DEVICE_CAPABILITIES_PROTOCOL, usbDevice.deviceProtocol)


        val json = JSONObject()
        json.put(KEY_READER_CAPABILITIES, jsonCapabilities)
        json.put(KEY_USB_IN, jsonUsbIn)
        json.put(KEY_USB_OUT, jsonUsbOut)
        json.put(KEY_USB_INTERRUPT, jsonUsbInterrupt)
        json.put(KEY_USB_INTERFACE, jsonInterface)
        json.put(KEY_DEVICE_CAPABILITIES, jsonDeviceCapabilities)

        return json.toString()
    }

    /**
     * Checks a reply header in order: type byte 0, sequence byte 6, then the low two bits of byte
     * 7. It returns the slot state taken from the top two bits of byte 7. A mismatch throws
     * CardReaderFaultyException with the command name, the reply in hex and the expected type
     * byte.
     */
    private fun invalidateResponse(resp: ByteArray, rtn: Byte, command: ApduCommands): SlotStatus {
        // resp is send()'s 271-byte receive buffer, so this compares the buffer length, not the
        // count of bytes actually received.
        if (resp.size < 10) {
            throw CardReaderFaultyException(
                command.name, resp.hex(),
                rtn.hexString()
            )
        }
        // response code
        if (resp[0] != rtn) {
            throw CardReaderFaultyException(
                command.name, resp.hex(),
                rtn.hexString()
            )
        }
        // sequence
        if (resp[6] != sequence.toByte()) {
            throw CardReaderFaultyException(
                command.name, resp.hex(),
                rtn.hexString()
            )
        }
        // card status
        if (resp[7].toInt() and 0x03 == 0x01) {
            if (resp[8].toInt() == 0x00) {
                throw CardReaderFaultyException(command.name, resp.hex(), rtn.hexString())
            }
        }
        // 0x42 has low bits 10, so it is tested before the generic low-bit check to report a
        // removed card rather than a faulty reader.
        if (resp[7] == 0x42.toByte()) {
            throw CardRemovedException()
        }
        if (resp[7].toInt() and 0x03 != 0x00) {
            throw CardReaderFaultyException(
                command.name, resp.hex(),
                rtn.hexString()
            )
        }
        // slot status
        val slotStatus = (resp[7].toInt() and 0x3f.inv() and 0xff).toByte()
        return if (slotStatus == 0x80.toByte()) {
            SlotStatus.MISSING
        } else if (slotStatus == 0x40.toByte()) {
            SlotStatus.INACTIVE
        } else if (slotStatus == 0x00.toByte()) {
            SlotStatus.ACTIVE
        } else {
            throw CardReaderFaultyException(
                command.name, resp.hex(),
                rtn.hexString()
            )
        }
    }

    /**
     * Frames one command, writes it, then reads replies until one passes validation and, when
     * waitIcc is true, reports an ACTIVE slot. Callers hold the instance lock, which keeps
     * sequence and the connection consistent for the whole exchange.
     */
    private fun send(
        command: ApduCommands,
        data: ByteArray?,
        rtn: Byte,
        waitIcc: Boolean
    ): Response {
        // increment sequence number
        sequence = (sequence + 1) % 255

        // create buffer
        val bufferSize = 10 + (data?.size ?: 0)
        var buffer = ByteArray(bufferSize)

        // set leading frame
        buffer[0] = command.byte
        // Payload length excluding the header: a 5-byte APDU gives a 15-byte buffer and 5 here.
        // Only byte 1 carries it; bytes 2–5 stay zero.
        buffer[1] = (buffer.size - 10).toByte()
        buffer[2] = 0
        buffer[3] = 0
        buffer[4] = 0
        buffer[5] = 0
        buffer[6] = sequence.toByte()
        // Byte 7 is 0x01 only for APDU_SEND (0x6F); every other command sends 0x00.
        buffer[7] = if (command.byte == 0x6F.toByte()) {
            0x01.toByte()
        } else {
            0x00.toByte()
        }
        buffer[8] = 0
        buffer[9] = 0

        // copy data to buffer
        if (data != null) {
            System.arraycopy(data, 0, buffer, 10, data.size)
        }

        // variables
        val sendSize: Int?
        var recvSize: Int?

        val connection = usbConnection

        // send data
        sendSize = connection?.bulkTransfer(usbOut, buffer, buffer.size, 50 * 1000)

        // verify if errors occurred on sending
        if (sendSize != null) {
            // A negative size means the 50-second write failed. A null size (no connection) skips
            // this check, and validation then rejects the all-zero receive buffer because its byte
            // 0 never equals the expected type.
            if (sendSize < 0) {
                throw CardReaderFaultyException(
                    command.name,
                    if (data != null) data.hex() else null,
                    rtn.hexString()
                )
            }
        }

        // declare receive buffer
        buffer = ByteArray(271)

        // maintain a loop until card status get active value (if waitIcc have true value)
        do {
            // receive data
            recvSize = usbConnection?.bulkTransfer(usbIn, buffer, buffer.size, 100 * 1000)

            // verify if errors occurred on receiving
            if (recvSize != null) {
                // Each read may block up to 100 seconds while holding the instance lock, which
                // also stalls the reader-state poll. Errors here report the sent payload in hex,
                // not the reply.
                if (recvSize < 0) {
                    throw CardReaderFaultyException(
                        command.name,
                        if (data != null) data.hex() else null,
                        rtn.hexString()
                    )
                }
            }

            // validate response
        } while (invalidateResponse(buffer, rtn, command).run {
                // With waitIcc false the first valid reply ends the loop. With true, replies
                // showing INACTIVE or MISSING are discarded and bulk-in is read again; each new
                // reply must still carry the same sequence number.
                return@run if (waitIcc) {
                    this != SlotStatus.ACTIVE
                } else
                    false
            })

        // variables
        val response = Response()

        // parse
        response.params = buffer[9]

        // extract data
        if (recvSize != null) {
            // Payload is the received length minus the 10-byte header, so recvSize 14 yields 4
            // data bytes. Shorter reads or no connection yield an empty array.
            if (recvSize > 10) {
                response.data = ByteArray(recvSize - 10)
                System.arraycopy(buffer, 10, response.data, 0, recvSize - 10)
            } else {
                response.data = ByteArray(0)
            }
        } else {
            response.data = ByteArray(0)
        }

        // return response
        return response
    }

    /**
     * Must run before any command. If the poll is already running when this is called,
     * setupReaderStateListener() toggles it off.
     */
    @Throws(DeviceException::class, JSONException::class)
    fun open() {
        synchronized(this) {
            // verify if device is null
            val pUsbDevice = usbDevice ?: throw DeviceException("USB Device not found.")

            // find interface id
            if (usbInterface == null) {
                // The loop does not break, so if several interfaces have class 11 the last one is
                // claimed. The search runs only while usbInterface is null, which close()
                // restores.
                for (count in 0 until pUsbDevice.interfaceCount) {
                    val uif = pUsbDevice.getInterface(count)
                    if (uif.interfaceClass == 11) {
                        usbInterface = uif
                    }
                }
                if (usbInterface == null) {
                    throw DeviceException("Usb device is not a smart card reader.")
                }
            }


            // open device
            usbConnection = usbManager.openDevice(pUsbDevice)
            // force = true lets Android detach a kernel driver holding the interface. If
            // openDevice returns null the claim is skipped, and later commands fail validation.
            usbConnection?.claimInterface(usbInterface, true)

            // reset sequence number
            sequence = 0

            usbInterface?.run {
                for (ep in 0 until endpointCount) {
                    val current = getEndpoint(ep)
                    if (current != null) {

                        // Only interrupt-IN, bulk-OUT and bulk-IN endpoints are kept; a kind not
                        // found leaves its field unchanged.
                        if (current.direction == UsbConstants.USB_DIR_IN && current.type == UsbConstants.USB_ENDPOINT_XFER_INT) {
                            usbInterrupt = current
                        } else if (current.direction == UsbConstants.USB_DIR_OUT && current.type == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                            usbOut = current
                        } else if (current.direction == UsbConstants.USB_DIR_IN && current.type == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                            usbIn = current
                        }
                    }
                }
            }

            // Descriptors are parsed into a map keyed by interface id. A null connection or no
            // entry for this interface leaves capabilities null, so both flags below become false.
            val capabilities =
                ReaderInterfaceCapabilities.parse(usbConnection?.rawDescriptors)?.get(usbInterface?.id)


            autoInit = capabilities?.features?.contains(ReaderInterfaceCapabilities.Feature.AutoParamConfigViaATR)
                    ?: false
            // Either the short or the short-and-extended APDU feature sets supportApdu.
            supportApdu =
                (capabilities?.features?.contains(ReaderInterfaceCapabilities.Feature.ShortAPDU) == true || capabilities?.features?.contains(
                    ReaderInterfaceCapabilities.Feature.ShortAndExtendedAPDU
                ) ?: false)

            // The API key comes from preferences, defaulting to an empty string. A JSONException
            // from composeDeviceJson leaves open() after the connection is opened but before
            // polling starts.
            sendAnalytics(
                userPreferences.getString("apiKey", ""),
                composeDeviceJson(capabilities, usbIn, usbOut, usbInterrupt, usbInterface, pUsbDevice)
            )

            // setup reader state listener
            setupReaderStateListener()
        }
    }

    /**
     * Sends a fixed four-byte payload through APDU_SEND only when the descriptors report neither
     * automatic parameter setup nor APDU support. The reply data is discarded, but a bad reply
     * still throws.
     */
    fun init() {
        synchronized(this) {
            if (!autoInit && !supportApdu) {
                send(
                    ApduCommands.APDU_SEND,
                    byteArrayOf(
                        0xFF.toByte(),
                        0x10.toByte(),
                        0x13.toByte(),
                        0xFC.toByte()
                    ),
                    0x80.toByte(),
                    false
                )
            }
        }
    }

    /**
     * Powers the card and returns the reply payload, expecting type 0x80 without waiting for an
     * active slot.
     */
    fun on(): ByteArray {
        return synchronized(this) {
            send(
                ApduCommands.APDU_ON,
                null,
                0x80.toByte(),
                false
            ).data
        }
    }

    /**
     * Expects reply type 0x81, while the other commands here expect 0x80; the reply is discarded.
     */
    fun off() {
        synchronized(this) {
            send(
                ApduCommands.APDU_OFF,
                null,
                0x81.toByte(),
                false
            )
        }
    }

    /**
     * With waitIcc true this keeps reading until the reply reports an active slot, so it blocks
     * for as long as the reader keeps answering inactive or missing.
     */
    fun sendApdu(apdu: ByteArray, waitIcc: Boolean): ByteArray {
        return synchronized(this) {
            send(
                ApduCommands.APDU_SEND,
                apdu, 0x80.toByte(), waitIcc
            ).data
        }
    }

    /**
     * Clears analytics subscriptions first, outside the lock, then stops the poll, shuts down its
     * pool and releases the connection. Endpoints and feature flags keep their values; a later
     * open() reconnects and builds a new pool.
     */
    override fun close() {
        // release subscription
        disposable.clear()

        // stop the state listener and close usb connection
        synchronized(this) {
            if (readerStateRequester != null) {
                // cancel(false) lets a poll already in progress finish its read rather than
                // interrupting it.
                readerStateRequester?.cancel(false)
                readerStateRequester = null
            }
            cardStateListenerPool.shutdown()
            // Releasing and closing happen only when an interface was found; resetting
            // usbInterface makes the next open() search again.
            if (usbInterface != null) {
                usbConnection?.releaseInterface(usbInterface)
                usbConnection?.close()
                usbConnection = null
                usbInterface = null
            }
        }
    }

    /**
     * byte is written to header byte 0 of each command frame.
     */
    private enum class ApduCommands(var byte: Byte) {
        APDU_ON(0x62.toByte()),
        APDU_OFF(0x63.toByte()),
        APDU_INIT(0x61.toByte()),
        APDU_SEND(0x6f.toByte());
    }

    /**
     * Decoded by invalidateResponse() from bits 7 and 6 of reply byte 7.
     */
    private enum class SlotStatus {
        ACTIVE, INACTIVE, MISSING
    }

    /**
     * Both callbacks are empty, so success and failure are ignored. The subscription joins
     * disposable so close() can clear it.
     */
    private fun sendAnalytics(apiKey: String, body: String) {
        AnalyticsApi()
            .sendAnalytics(apiKey, body)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { })
            .addTo(disposable)
    }

    // starts the card state polling, or stops it when it is already running
    private fun setupReaderStateListener() {
        // Without a claimed interface no poll is scheduled.
        if (usbInterface == null) {
            return
        }
        if (readerStateRequester == null) {
            // close() shuts the pool down, so a new single-thread pool is created before
            // rescheduling.
            if (cardStateListenerPool.isShutdown) {
                cardStateListenerPool = Executors.newScheduledThreadPool(1)
            }
            // First poll after 100 ms, then 1 second between the end of one poll and the start of
            // the next.
            readerStateRequester = cardStateListenerPool.scheduleWithFixedDelay(
                CardStateRequest(),
                100L, 1000L, TimeUnit.MILLISECONDS
            )
        } else {
            readerStateRequester?.cancel(false)
            readerStateRequester = null
        }
    }

    private inner class CardStateRequest : Runnable {
        override fun run() {
            val buffer = ByteArray(10)
            // Locks the outer instance, not this runnable, so the read cannot overlap an exchange
            // in send(); the 100 ms timeout keeps the lock short.
            val recvSize = synchronized(this@ReaderInterface) {
                usbConnection?.bulkTransfer(usbInterrupt, buffer, buffer.size, 100)
            }

            // Timeouts, errors and a missing connection are ignored; the next poll simply tries
            // again.
            if (recvSize == null || recvSize < 0) {
                return
            }
            // Only messages of at least 2 bytes whose first byte is 0x50 are considered.
            if (recvSize < 2 || buffer[0] != 0x50.toByte()) {
                return
            }
            // Low two bits of byte 1: 0x02 emits false, 0x03 emits true, and 0x00 or 0x01 emit
            // nothing.
            if (buffer[1].toInt() and 0x03 == 0x02) {
                cardReaderStateSubject.onNext(false)
            } else if (buffer[1].toInt() and 0x03 == 0x03) {
                cardReaderStateSubject.onNext(true)
            }

        }
    }

    /**
     * JSON keys for composeDeviceJson(); repeated strings such as class and protocol sit in
     * different nested objects, so they do not clash.
     */
    companion object {

        // device capabilities json properties
        private const val KEY_DEVICE_CAPABILITIES = "deviceCapabilities"
        private const val KEY_DEVICE_CAPABILITIES_DEVICE_NAME = "deviceName"
        private const val KEY_DEVICE_CAPABILITIES_VENDOR_ID = "vendorId"
        private const val KEY_DEVICE_CAPABILITIES_PRODUCT_ID = "productId"
        private const val KEY_DEVICE_CAPABILITIES_CLASS = "class"
        private const val KEY_DEVICE_CAPABILITIES_SUBCLASS = "subclass"
        private const val KEY_DEVICE_CAPABILITIES_PROTOCOL = "protocol"

        // device reader interface json properties
        private const val KEY_READER_CAPABILITIES = "readerCapabilities"
        private const val KEY_READER_CAPABILITIES_VOLTAGES = "voltages"
        private const val KEY_READER_CAPABILITIES_PROTOCOLS = "protocols"
        private const val KEY_READER_CAPABILITIES_MECHANICALS = "mechanicals"
        private const val KEY_READER_CAPABILITIES_FEATURES = "features"
        private const val KEY_READER_CAPABILITIES_PIN_SUPPORT = "pinSupport"

        // usb endpoint descriptor json properties
        private const val KEY_USB_IN = "usbIn"
        private const val KEY_USB_OUT = "usbOut"
        private const val KEY_USB_INTERRUPT = "usbInterrupt"
        private const val KEY_USB_ADDRESS = "address"
        private const val KEY_USB_NUMBER = "number"
        private const val KEY_USB_DIRECTION = "direction"
        private const val KEY_USB_ATTRIBUTES = "attributes"
        private const val KEY_USB_TYPE = "type"
        private const val KEY_USB_INTERVAL = "interval"
        private const val KEY_USB_MAX_PACKET_SIZE = "maxPacketSize"

        // usb interface descriptor json properties
        private const val KEY_USB_INTERFACE = "usbInterface"
        private const val KEY_USB_INTERFACE_INTERFACE_ID = "interfaceId"
        private const val KEY_USB_INTERFACE_CLASS = "class"
        private const val KEY_USB_INTERFACE_SUBCLASS = "subclass"
        private const val KEY_USB_INTERFACE_PROTOCOL = "protocol"

        private const val BUFFER_SIZE = 10
    }

    /**
     * Holds analytics subscriptions; close() clears rather than disposes it, so it stays usable
     * after a reopen.
     */
    private val disposable = CompositeDisposable()

    /**
     * Single-thread scheduler for CardStateRequest; setupReaderStateListener() replaces it after
     * close() has shut it down.
     */
    private var cardStateListenerPool = Executors.newScheduledThreadPool(1)
}
