// Part of the card reader stand-in (CardReader.kt), written for this project: Robolectric's shadow
// of the app's connection to the reader. Bulk out carries a CCID command to the reader, bulk in
// returns its answer, interrupt in the slot change notifications.
package stubs.reader

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@Implements(UsbDeviceConnection::class)
class ShadowCardReaderConnection {
    private val answers = LinkedBlockingQueue<ByteArray>()
    private val notifications = LinkedBlockingQueue<ByteArray>()

    fun notify(message: ByteArray) { notifications += message }

    @Implementation
    protected fun claimInterface(intf: UsbInterface, force: Boolean): Boolean = true.also { CardReader.open(this) }

    @Implementation
    protected fun releaseInterface(intf: UsbInterface): Boolean = true.also { CardReader.close(this) }

    @Implementation
    protected fun close() { CardReader.close(this) }

    @Implementation
    protected fun getRawDescriptors(): ByteArray = CardReader.rawDescriptors

    @Implementation
    protected fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, length: Int, timeout: Int): Int =
        bulkTransfer(endpoint, buffer, 0, length, timeout)

    @Implementation
    protected fun bulkTransfer(endpoint: UsbEndpoint, buffer: ByteArray, offset: Int, length: Int, timeout: Int): Int {
        if (endpoint.direction == UsbConstants.USB_DIR_OUT) {
            answers += CardReader.command(buffer.copyOfRange(offset, offset + length))
            return length
        }
        val queue = if (endpoint.type == UsbConstants.USB_ENDPOINT_XFER_INT) notifications else answers
        val message = queue.poll(minOf(timeout.toLong(), 2000L), TimeUnit.MILLISECONDS) ?: return -1
        message.copyInto(buffer, offset, 0, minOf(message.size, length))
        return minOf(message.size, length)
    }
}
