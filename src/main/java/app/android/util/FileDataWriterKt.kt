/*
 * Writes a FileData entry as a record: file id, a tag byte of 0 (2 if recent), a big-endian
 * two-byte length and the file bytes. An optional signature record tagged 1 (3 if recent) follows.
 */
package app.android.util

import com.cyvavan.app.models.reading.FileData
import java.io.FileOutputStream
import java.nio.ByteBuffer

fun FileOutputStream.writeFile(
    fileId: ByteArray,
    fileData: FileData,
    isRecent: Boolean = false
) {
    write(fileId)
    write((if (isRecent) 2 else 0))

    val length = ByteBuffer.allocate(2)
    length.putShort(fileData.file.size.toShort())
    write(length.array())

    write(fileData.file)

    fileData.signature?.let { writeSignature(fileId, it, isRecent) }
}

fun FileOutputStream.writeSignature(
    fileId: ByteArray,
    signature: ByteArray,
    isRecent: Boolean
) {
    write(fileId)
    write((if (isRecent) 3 else 1))

    // the last two bytes of the signature are not written
    val length = ByteBuffer.allocate(2)
    // Example: a 130-byte signature is recorded with length 128.
    length.putShort((signature.size - 2).toShort())
    write(length.array())

    write(signature, 0, signature.size - 2)
}
