// Part of the card reader stand-in (CardReader.kt), written for this project: a generation 1 driver
// card answering ISO 7816-4 APDUs from its image: select by name and by file id, read binary, perform
// hash of file, compute digital signature and update binary.
package stubs.reader

import java.security.MessageDigest

class Card(private val files: Map<String, ByteArray>) {
    private var directory = "MF"
    private var selected: String? = null
    private var hash = ByteArray(0)

    /** Answer to reset of a T=0 card. */
    fun powerOn(): ByteArray {
        directory = "MF"
        selected = null
        return CardReader.bytes(0x3B, 0x9F, 0x96, 0x80, 0x1F, 0xC7, 0x80, 0x31, 0xE0, 0x73, 0xFE, 0x21, 0x1B, 0x63, 0x3A, 0x20, 0x4E, 0x83, 0x00, 0x90, 0x00, 0x31)
    }

    fun apdu(c: ByteArray): ByteArray {
        val ins = c[1].toInt() and 0xFF
        val p1 = c[2].toInt() and 0xFF
        val p2 = c[3].toInt() and 0xFF
        return when (ins) {
            0xA4 -> select(p1, c.copyOfRange(5, 5 + (c[4].toInt() and 0xFF)))
            0xB0 -> read(p1 shl 8 or p2, c[4].toInt() and 0xFF)
            0x2A -> if (p1 == 0x90) sw(0x9000).also { hash = digest() } else signature(c[4].toInt() and 0xFF)
            0xD6 -> if (selected == null) sw(0x6986) else sw(0x9000)
            else -> sw(0x6D00)
        }
    }

    private fun select(p1: Int, id: ByteArray): ByteArray {
        val name = id.joinToString("") { "%02X".format(it) }
        return when {
            p1 == 0x04 && name == "FF544143484F" -> { directory = "TACHO"; selected = null; sw(0x9000) }
            p1 == 0x02 && files.containsKey("$directory/$name") -> { selected = "$directory/$name"; sw(0x9000) }
            p1 == 0x02 && directory == "TACHO" && files.containsKey("MF/$name") -> { selected = "MF/$name"; sw(0x9000) }
            else -> sw(0x6A82)
        }
    }

    private fun read(offset: Int, le: Int): ByteArray {
        val file = files[selected ?: return sw(0x6986)]!!
        if (offset > file.size) return sw(0x6B00)
        return file.copyOfRange(offset, minOf(file.size, offset + le)) + sw(0x9000)
    }

    private fun digest() = MessageDigest.getInstance("SHA-1").digest(files[selected] ?: ByteArray(0))

    /** A 128-byte signature of the last hashed file; a wrong expected length answers 6700. */
    private fun signature(le: Int): ByteArray {
        if (le != 0x80) return sw(0x6700)
        val out = ByteArray(128)
        for (i in out.indices) out[i] = (hash.getOrElse(i % maxOf(1, hash.size)) { 0 }.toInt() xor i).toByte()
        return out + sw(0x9000)
    }

    private fun sw(code: Int) = CardReader.bytes(code shr 8, code and 0xFF)
}
