/*
 * Returns the Base64 text of the file at the path this string holds. It reads the file in 10 KB
 * chunks through a Base64OutputStream with DEFAULT flags, so the output has line breaks. Any
 * IOException is printed and yields an empty string.
 */
package app.android.util

import android.util.Base64
import android.util.Base64OutputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

fun String.readFileAsBase64(): String {
    var inputStream: InputStream? = null
    try {
        inputStream = FileInputStream(this)
        val buffer = ByteArray(10240)
        var bytesRead: Int
        val output = ByteArrayOutputStream()
        val output64 = Base64OutputStream(output, Base64.DEFAULT)
        while (readChunk(inputStream, buffer).also { bytesRead = it } != -1) {
            output64.write(buffer, 0, bytesRead)
        }
        // Closing flushes the last partial group and its padding before output is read.
        output64.close()
        inputStream.close()
        return output.toString()
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        inputStream?.close()
    }
    return ""
}

private fun readChunk(stream: InputStream, bs: ByteArray): Int {
    return stream.read(bs)
}
