// Stand-in for a USB smart-card reader (a device), written for this project: a CCID reader with one
// slot and the driver card in it, which answers from a card image (driver-card.json). Robolectric
// hands it to the app: UsbManager lists its device, and ShadowCardReaderConnection carries the app's
// bulk and interrupt transfers to it. The host attaches it, detaches it and inserts or removes cards.
package stubs.reader

import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import com.google.gson.JsonParser
import org.robolectric.Shadows.shadowOf

object CardReader {
    private const val CCID_CLASS = 0x0B

    /** The reader's interface: bulk out, bulk in and interrupt in, as a CCID reader has them. */
    private val readerInterface = UsbInterface(0, 0, "CCID", CCID_CLASS, 0, 0).apply {
        setEndpoints(arrayOf(UsbEndpoint(0x02, 2, 64, 0), UsbEndpoint(0x82, 2, 64, 0), UsbEndpoint(0x83, 3, 8, 24)))
    }

    val device: UsbDevice = UsbDevice.Builder("/dev/bus/usb/001/002", 0x072F, 0x90CC, 0, 0, 0,
        "Stand-in", "CCID card reader", "1.00", arrayOf(UsbConfiguration(1, "", 0x80, 50).apply {
            setInterfaces(arrayOf(readerInterface))
        }), null, false, false, false, false, false)
        .build(object : android.hardware.usb.IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "0001" })

    /**
     * The descriptors the device reports: configuration, interface, the CCID class descriptor
     * (T=0 and T=1, automatic parameters from the ATR, short APDU exchange) and the endpoints.
     */
    val rawDescriptors: ByteArray = bytes(9, 4, 0, 0, 3, CCID_CLASS, 0, 0, 0) + ByteArray(54).also { d ->
        d[0] = 54; d[1] = 0x21; d[2] = 0x10; d[3] = 0x01; d[5] = 0x07; d[6] = 0x03
        d[40] = 0x02; d[42] = 0x02 // dwFeatures: automatic parameters from the ATR, short APDU exchange
    } + bytes(7, 5, 0x02, 2, 64, 0, 0, 7, 5, 0x82, 2, 64, 0, 0, 7, 5, 0x83, 3, 8, 0, 24)

    /** The card in the slot, if any. */
    var card: Card? = null
        private set

    private val connections = mutableListOf<ShadowCardReaderConnection>()

    /** Commands the reader still answers before the card is pulled out mid-read; -1 while it stays in. */
    private var commandsLeft = -1

    /** A connection is opened: the reader reports a card already in the slot on its interrupt pipe. */
    @Synchronized
    fun open(connection: ShadowCardReaderConnection) {
        connections += connection
        if (card != null) connection.notify(bytes(0x50, 0x03))
    }

    @Synchronized
    fun close(connection: ShadowCardReaderConnection) {
        connections -= connection
    }

    /** The user plugs the reader in: the system lists it with permission granted and broadcasts the attach. */
    fun attach(context: Context) {
        shadowOf(context.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        context.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
    }

    fun detach(context: Context) {
        remove()
        shadowOf(context.getSystemService(UsbManager::class.java)).removeUsbDevice(device)
        context.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device))
    }

    /** A card goes in: the image is read from stubs/reader (driver-card.json unless another is named). */
    @Synchronized
    fun insert(image: String = "driver-card.json") {
        val text = javaClass.classLoader!!.getResourceAsStream(image)?.bufferedReader()?.readText()
            ?: java.io.File("stubs/reader", image).readText()
        val files = JsonParser.parseString(text).asJsonObject.getAsJsonObject("files")
        card = Card(files.entrySet().associate { (k, v) -> k to hex(v.asString) })
        commandsLeft = -1
        connections.forEach { it.notify(bytes(0x50, 0x03)) }
    }

    /** The user pulls the card out while the reader is busy: it answers [commands] more commands first. */
    @Synchronized
    fun removeAfter(commands: Int) {
        commandsLeft = commands
    }

    @Synchronized
    fun remove() {
        if (card == null) return
        card = null
        connections.forEach { it.notify(bytes(0x50, 0x02)) }
    }

    /**
     * One CCID command from the bulk-out endpoint, answered as a reader does: a data block with
     * the same sequence number, holding the ATR for a power-on or the card's reply for an XfrBlock;
     * without a card, a failed command with no card present (status 0x42).
     */
    @Synchronized
    fun command(frame: ByteArray): ByteArray {
        val type = frame[0].toInt() and 0xFF
        val length = (frame[1].toInt() and 0xFF) or (frame[2].toInt() and 0xFF shl 8)
        val data = frame.copyOfRange(10, minOf(frame.size, 10 + length))
        if (commandsLeft >= 0 && commandsLeft-- == 0) remove()
        val current = card ?: return block(frame[6], 0x42, ByteArray(0))
        val reply = when (type) {
            0x62 -> current.powerOn()
            0x6F -> if (data.firstOrNull() == 0xFF.toByte()) data else current.apdu(data)
            else -> ByteArray(0)
        }
        return block(frame[6], 0x00, reply)
    }

    private fun block(seq: Byte, status: Int, data: ByteArray) =
        bytes(0x80, data.size, data.size shr 8, 0, 0, 0, seq.toInt(), status, 0, 0) + data

    internal fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(2 * it, 2 * it + 2).toInt(16).toByte() }
}
